/*
 * Checks level progress: which levels unlock from the stars earned before them, when a level may
 * be finished, the bounds on level numbers, and how progress survives a save and load and is
 * cleared by a reset. Each test loads a fresh manager from the "stats" preferences. win records a
 * result, marks the level finished and then recomputes unlocks, which is the order unlocking
 * needs.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.InvalidParameterException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelStatsManagerTest {
    private Context context;
    private SharedPreferences prefs;
    private LevelStatsManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Robolectric gives each test fresh preferences, so a new manager starts with only level 1
        // unlocked.
        prefs = context.getSharedPreferences("stats", Context.MODE_PRIVATE);
        manager = new LevelStatsManager();
        manager.load(context, prefs);
    }

    private void win(int level, int stars) {
        // Every call here passes 30 as the first argument; only the star count matters to these
        // tests.
        manager.statsForLevel(level).recordResult(30, stars);
        manager.statsForLevel(level).finish(false);
        manager.recomputeUnlocks();
    }

    @Test
    public void levelsUnlockByTheStarsOfTheLevelsBefore() {
        assertTrue(manager.statsForLevel(1).isUnlocked());
        assertFalse(manager.statsForLevel(2).isUnlocked());
        // Level 2 needs one star in total from the levels before it.
        assertEquals(1, manager.starsForLevel(2));
        win(1, 1);
        assertTrue(manager.statsForLevel(2).isUnlocked());
        win(2, 1);
        // One star each from levels 1 and 2 makes 2, short of the 3 that level 3 needs.
        assertFalse("level 3 needs 3 stars", manager.statsForLevel(3).isUnlocked());
    }

    @Test
    public void unlockingStopsAtTheFirstUnfinishedLevel() {
        // Level 2 is unlocked by hand and has a result but is not finished, so recomputing stops
        // there and level 3 stays locked although level 1 has 3 stars.
        manager.statsForLevel(1).recordResult(30, 3);
        manager.statsForLevel(1).finish(false);
        manager.statsForLevel(2).unlock();
        manager.statsForLevel(2).recordResult(30, 0);
        manager.recomputeUnlocks();
        assertTrue(manager.statsForLevel(2).isUnlocked());
        assertFalse(manager.statsForLevel(3).isUnlocked());
    }

    @Test
    public void onlyUnlockedLevelsFinishUnlessForced() {
        try {
            // Level 3 is still locked, so a plain finish throws, while finish(true) forces it.
            manager.statsForLevel(3).finish(false);
            fail();
        } catch (InvalidParameterException expected) {
        }
        manager.statsForLevel(3).finish(true);
        assertTrue(manager.statsForLevel(3).isFinished());
        try {
            // Level 25 is out of range.
            manager.statsForLevel(25);
            fail();
        } catch (InvalidParameterException expected) {
        }
    }

    @Test
    public void progressSurvivesSaveAndLoadAndResetClearsIt() {
        win(1, 2);
        SharedPreferences.Editor editor = prefs.edit();
        // save only writes into the editor; the commit stores the values before the second manager
        // loads them.
        manager.save(editor);
        editor.commit();

        LevelStatsManager loaded = new LevelStatsManager();
        loaded.load(context, prefs);
        assertEquals(2, loaded.statsForLevel(1).getStars());
        assertTrue(loaded.statsForLevel(1).isFinished());
        assertTrue(loaded.statsForLevel(2).isUnlocked());
        assertEquals(2, loaded.totalStars());

        // resetLocks clears stars and finish marks and locks every level but the first.
        loaded.resetLocks();
        assertEquals(0, loaded.totalStars());
        assertTrue(loaded.statsForLevel(1).isUnlocked());
        assertFalse(loaded.statsForLevel(1).isFinished());
        assertFalse(loaded.statsForLevel(2).isUnlocked());
    }
}
