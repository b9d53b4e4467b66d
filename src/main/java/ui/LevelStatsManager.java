/*
 * Keeps the stats of 24 levels, with level n at index n-1, restores them from shared preferences
 * and a levels asset file, and decides which levels are unlocked. load must run before the other
 * methods, since the array starts with null entries. It reads each level from preferences, then
 * applies the minimal star counts from the asset, then recomputes unlocks from the earned stars.
 */
package ui;

import android.content.Context;
import android.content.SharedPreferences;

import app.screen.LevelStats;
import util.DebugLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.InvalidParameterException;
import java.util.regex.Pattern;

/**
 * Holds the star statistics of the 24 levels.
 */
public class LevelStatsManager {

    private static final String TAG = "LevelStatsManager";
    private LevelStats[] levelStats;

    public LevelStatsManager() {
        levelStats = new LevelStats[24];
    }

    /**
     * Each line of levels.txt must be a level number and a star count separated by one space. A
     * level outside 1 to 24 or a non-numeric field throws, since only IOException is caught, and a
     * missing file is only logged.
     */
    public void loadMinStars(Context context) {
        try (BufferedReader br = new BufferedReader(
                new InputStreamReader(
                        context.getResources().getAssets().open("levels.txt")))) {
            String line;
            Pattern pattern = Pattern.compile(" ");
            while ((line=br.readLine()) != null) {
                String[] parts = pattern.split(line);
                int level = Integer.parseInt(parts[0]);
                int stars = Integer.parseInt(parts[1]);
                DebugLog.info(TAG, "Minimal stars for level " + level + ":" + stars);
                // Needs the entries that load creates first; a null entry throws
                // NullPointerException here.
                this.levelStats[level - 1].setMinimalStars(stars);
            }
        }

        catch(IOException ioException) {
            DebugLog.info(TAG, "IOException " + ioException);
        }
    }

    public void load(Context context, SharedPreferences prefs) {
        for (int i = 0; i < 24; i++) {
            // Passes the prefix ST and the 1-based level number to LevelStats.load.
            levelStats[i] = LevelStats.load(prefs,"ST",  i + 1);
        }

        loadMinStars(context);
        recomputeUnlocks();
    }

    public void save(SharedPreferences.Editor editor) {
        for (LevelStats levelStat : levelStats) {
            levelStat.saveToPreferences(editor);
        }
    }

    /**
     * Each level from the second on is checked against the total stars earned on all levels before
     * it. Example: with 3 stars on level 1, level 2 is checked against 3, and if it is unfinished
     * the loop stops and level 3 onward is not checked.
     */
    public void recomputeUnlocks() {
        int totalStars = 0;

        // first level has been unlocked per definition.
        totalStars += levelStats[0].getStars();
        levelStats[0].unlock();

        for (int i=1; i<24; i++) {
            DebugLog.info(TAG, levelStats[i].toString());
            levelStats[i].checkUnlocked(totalStars);
            totalStars += levelStats[i].getStars();
            if (!levelStats[i].isFinished()) {
                // stop after the first unfinished level
                break;
            }
        }
    }

    /**
     * Returns the level's minimal star count, not the stars earned, and throws for levels outside
     * 1 to 24.
     */
    public int starsForLevel(int level) {
        if (level <=0 || level > 24) {
            throw new InvalidParameterException(TAG + "getStatsForLevel level=" + level + " is out of range");
        }

        return levelStats[level-1].getMinimalStars();
    }

    public LevelStats statsForLevel(int level) {
        if (level <=0 || level > 24) {
            throw new InvalidParameterException(TAG + "getStatsForLevel level=" + level + " is out of range");
        }
        return levelStats[level-1];
    }

    /**
     * Sums the earned stars of all 24 levels, whether unlocked or not.
     */
    public int totalStars() {
        int totalStars = 0;
        for (LevelStats stats : levelStats) {
            totalStars += stats.getStars();
        }

        return totalStars;
    }

    public void resetLocks() {
        for (int i=0; i<24; i++) {
            // Only the first level gets true.
            levelStats[i].reset(i==0);
        }
    }
}
