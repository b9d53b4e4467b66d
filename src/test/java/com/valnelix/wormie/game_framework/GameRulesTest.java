/*
 * Checks the game rules under Robolectric: level loading and its fallbacks, star thresholds, how
 * each tile kind acts on the worm, edge wrapping, growing and starving, speed bounds, the touch
 * and key controls, and the digit display. Every test calls load, which builds a fresh Level,
 * WormPlayer and SoundManager on the one shared View, so no game state carries over between tests.
 * move feeds directions to worm.move one at a time, and the two counting helpers scan every tile
 * of the loaded level. The control helper reloads level 1, so assertions on level and worm
 * afterwards see that level.
 */
package com.valnelix.wormie.game_framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.valnelix.wormie.game_framework.WormPlayer.Direction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    /**
     * Created again for each test by setUp and load; level and worm stay null until load runs.
     */
    private View view;
    private Level level;
    private WormPlayer worm;

    @Before
    public void setUp() {
        // A plain View on the Robolectric application gives Level and WormPlayer a context for
        // their resources without an activity.
        view = new View(RuntimeEnvironment.getApplication());
    }

    /** Level 99 is the test level: a row of every tile kind to the right of the start. */
    private void load(int number) {
        // Order matters: the worm takes its start from the loaded level, and the SoundManager has
        // music and effects off, so moves have a sound player but play nothing.
        level = new Level(view);
        level.loadLevel(view, number);
        worm = new WormPlayer(view);
        worm.initPlayerState(level);
        worm.setSoundPlayer(new SoundManager(view.getContext(), false, false, level.getSoundSet()));
    }

    private void move(Direction... moves) {
        // Each direction is one full step, applied in the given order.
        for (Direction d : moves) worm.move(d, level, view);
    }

    /**
     * Counts the tiles the worm covers, which the growth test uses as the worm's length.
     */
    private int occupiedTiles() {
        int count = 0;
        for (int r = 0; r < level.getRows(); r++)
            for (int c = 0; c < level.getColumns(); c++)
                if (level.getTile(r, c).isOccupied()) count++;
        return count;
    }

    /**
     * Compares exact classes, so a tile whose behavior only extends the given class is not
     * counted.
     */
    private int tilesWith(Class<?> behavior) {
        int count = 0;
        for (int r = 0; r < level.getRows(); r++)
            for (int c = 0; c < level.getColumns(); c++)
                if (level.getTile(r, c).getBehavior().getClass() == behavior) count++;
        return count;
    }

    @Test
    public void loadLevelReadsTheFileAndFallsBackOnBadValues() {
        load(99);
        assertEquals("Tools", level.getName());
        assertEquals(10, level.getRows());
        assertEquals(16, level.getColumns());
        assertEquals(1, level.getStartRow());
        assertEquals(1, level.getStartColumn());
        assertEquals(14, level.getPlayerFrameRatio());
        assertEquals(9, level.getFrameDelay());
        assertEquals(100, level.getMaxStarLimit());
        // The parameter character J gets the value, clamped to 30; U keeps no count.
        assertEquals(30, level.getTile(1, 7).getBehavior().getCount());
        assertEquals(0, level.getTile(1, 8).getBehavior().getCount());
        // Short lines are padded with walls, and unknown characters give unknown tiles.
        assertTrue(level.getTile(2, 15).getBehavior() instanceof NoOpTool);
        assertSame(TileSet.TileType.TILE_WALL, level.getTile(3, 5).baseType);
        assertSame(TileSet.TileType.TILE_UNK, level.getTile(3, 1).baseType);
        // Of the two numbers, only 99 has a level.
        assertTrue(Level.levelExists(view, 99));
        assertFalse(Level.levelExists(view, 98));
    }

    @Test
    public void starsCountTheLimitsTheTimeIsBelow() {
        load(99);
        // Trace: 19 is below three limits, 20 is no longer below the lowest limit of 20, 99 is
        // below only the top limit of 100 from getMaxStarLimit, and 100 is below none.
        assertEquals(3, level.getStarCount(19));
        assertEquals(2, level.getStarCount(20));
        assertEquals(1, level.getStarCount(99));
        assertEquals(0, level.getStarCount(100));
    }

    @Test
    public void eachTileActsOnTheWorm() {
        load(99);
        // The speed-up tile leaves a delay of 12 and the slow-down tile after it raises it to 14;
        // both turn into ClearTool once used.
        move(Direction.RIGHT);
        assertEquals(12, worm.getMoveDelay());
        assertTrue("speed-up is used up", level.getTile(1, 2).getBehavior() instanceof ClearTool);
        move(Direction.RIGHT);
        assertEquals(14, worm.getMoveDelay());
        assertTrue("slow-down is used up", level.getTile(1, 3).getBehavior() instanceof ClearTool);
        // Two steps cross the crumbling tile at column 4; the score reaches 1, and the tile is a
        // NoOpTool wall after the worm leaves it.
        move(Direction.RIGHT, Direction.RIGHT);
        assertEquals(1, worm.getScore());
        assertTrue("a crumbling tile is a wall once left", level.getTile(1, 4).getBehavior() instanceof NoOpTool);
        // The tile at column 6 lifts the score from 1 to 5.
        move(Direction.RIGHT);
        assertEquals(5, worm.getScore());

        // Column 7 is the J tile with count 30: it scores 1 and its food moves to another tile
        // with the count down to 29, leaving exactly one plain SpawnTool.
        move(Direction.RIGHT);
        assertEquals(6, worm.getScore());
        assertEquals("jump food moves on with one spawn less", 1, tilesWith(SpawnTool.class));
        // SpecialSpawnTool tiles are skipped because only the moved plain spawn carries the 29.
        for (int r = 0; r < level.getRows(); r++)
            for (int c = 0; c < level.getColumns(); c++)
                if (level.getTile(r, c).getBehavior() instanceof SpawnTool && !(level.getTile(r, c).getBehavior() instanceof SpecialSpawnTool))
                    assertEquals(29, level.getTile(r, c).getBehavior().getCount());
        // Column 8 is the U tile with no count: it scores 4 and spawns nothing.
        move(Direction.RIGHT);
        assertEquals(10, worm.getScore());
        assertEquals("without a count nothing spawns", 0, tilesWith(SpecialSpawnTool.class));

        // Right reaches column 9; the following up and right are both blocked, so the worm stays
        // at row 1, column 9 and alive.
        move(Direction.RIGHT, Direction.UP, Direction.RIGHT);
        assertEquals("walls and empty tiles block", 9, worm.getColumn());
        assertEquals(1, worm.getRow());
        assertFalse(worm.isKilled());
        // The tile below column 9 kills the worm.
        move(Direction.DOWN);
        assertTrue(worm.isKilled());
    }

    @Test
    public void theWormWrapsAtTheEdges() {
        load(99);
        // From column 1, the second left passes column 0 and wraps to 15, the last of 16 columns;
        // one right wraps back to 0.
        move(Direction.LEFT, Direction.LEFT);
        assertEquals(15, worm.getColumn());
        move(Direction.RIGHT);
        assertEquals(0, worm.getColumn());
    }

    @Test
    public void theWormGrowsStarvesAndDies() {
        load(1);
        move(Direction.RIGHT);
        // One step in, the worm is still HUNGRY, and starve leaves it unchanged.
        worm.starve();
        assertSame("no starving before the worm has grown", WormPlayer.PlayerState.HUNGRY, worm.getState());
        // Two more steps make it PLAYING and two tiles long.
        move(Direction.RIGHT, Direction.RIGHT);
        assertSame(WormPlayer.PlayerState.PLAYING, worm.getState());
        assertEquals(2, occupiedTiles());
        // A starve shortens the worm by one tile, seen after the next move; starving again at
        // length one kills it.
        worm.starve();
        move(Direction.UP);
        assertEquals(1, occupiedTiles());
        worm.starve();
        assertTrue(worm.isKilled());

        load(1);
        move(Direction.RIGHT, Direction.RIGHT, Direction.LEFT);
        assertTrue("turning back into the body kills", worm.isKilled());
    }

    @Test
    public void speedChangesStayInRange() {
        load(1);
        // moveDelay is set directly to sit next to each bound: slowDown stops at 50 and speedUp at
        // 1.
        worm.moveDelay = 49;
        worm.slowDown();
        assertEquals(50, worm.getMoveDelay());
        worm.moveDelay = 1;
        worm.speedUp();
        assertEquals(1, worm.getMoveDelay());
    }

    private GUserInputRoot control(GUserInputRoot.GUserInputTypes type) {
        // The control is created before load, which replaces level and worm; the worm's bounds put
        // it around (400, 240), the middle of the 800 by 480 control area.
        GUserInputRoot control = GUserInputRoot.create(type);
        load(1);
        worm.setBounds(380, 420, 220, 260);
        control.attach(worm, null);
        control.setBounds(0, 0, 800, 480);
        return control;
    }

    private static void assertHit(GUserInputRoot control, int x, int y, Direction expected) {
        // hitTest both answers whether the point steers and stores the chosen direction in
        // control.direction.
        assertTrue(control.hitTest(x, y));
        assertSame(expected, control.direction);
    }

    @Test
    public void eachControlTypeMapsTouchesToDirections() {
        GUserInputRoot right = control(GUserInputRoot.GUserInputTypes.USER_INPUT_JOYSTICK_RIGHT);
        // The right joystick answers only on the right-hand side: (700, 350) gives RIGHT, (600,
        // 300) gives UP, and (100, 100) misses.
        assertHit(right, 700, 350, Direction.RIGHT);
        assertHit(right, 600, 300, Direction.UP);
        assertFalse(right.hitTest(100, 100));

        GUserInputRoot left = control(GUserInputRoot.GUserInputTypes.USER_INPUT_JOYSTICK_LEFT);
        assertHit(left, 100, 350, Direction.LEFT);
        assertHit(left, 150, 420, Direction.DOWN);
        assertFalse(left.hitTest(700, 350));

        GUserInputRoot leftRight = control(GUserInputRoot.GUserInputTypes.USER_INPUT_JOYSTICK_RIGHT_LEFT);
        // With both sides, (50, 350) on the left gives UP and (640, 400) on the right gives LEFT;
        // the top middle misses.
        assertHit(leftRight, 50, 350, Direction.UP);
        assertHit(leftRight, 640, 400, Direction.LEFT);
        assertFalse(leftRight.hitTest(400, 100));

        GUserInputRoot edges = control(GUserInputRoot.GUserInputTypes.USER_INPUT_EDGES);
        // Each edge band steers toward its own edge.
        assertHit(edges, 400, 20, Direction.UP);
        assertHit(edges, 780, 240, Direction.RIGHT);
        assertHit(edges, 400, 470, Direction.DOWN);
        assertHit(edges, 20, 240, Direction.LEFT);

        GUserInputRoot relative = control(GUserInputRoot.GUserInputTypes.USER_INPUT_RELATIVE);
        // Directions come from the touch's offset to the worm at (400, 240): (410, 100) lies
        // mostly above, (100, 250) mostly to the left.
        assertHit(relative, 410, 100, Direction.UP);
        assertHit(relative, 100, 250, Direction.LEFT);

        GUserInputRoot fling = control(GUserInputRoot.GUserInputTypes.USER_INPUT_FLING);
        // Fling ignores taps and takes the larger velocity component: (100, -500) is UP since
        // negative y points up, and (500, 100) is RIGHT.
        assertFalse(fling.hitTest(400, 240));
        fling.onFling(null, null, 100, -500);
        assertSame(Direction.UP, fling.direction);
        fling.onFling(null, null, 500, 100);
        assertSame(Direction.RIGHT, fling.direction);
    }

    @Test
    public void keysAndTouchDownsSteerOthersPassOn() {
        GUserInputRoot edges = control(GUserInputRoot.GUserInputTypes.USER_INPUT_EDGES);
        // W maps to UP and is consumed; BACK is passed on and leaves the direction unchanged.
        assertTrue(edges.handleKey(KeyEvent.KEYCODE_W, null));
        assertSame(Direction.UP, edges.direction);
        assertFalse(edges.handleKey(KeyEvent.KEYCODE_BACK, null));
        assertSame(Direction.UP, edges.direction);
        // Only ACTION_DOWN steers; an up at the same right-edge point is not handled.
        assertFalse(edges.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 780, 240, 0)));
        assertTrue(edges.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 780, 240, 0)));
        assertSame(Direction.RIGHT, edges.direction);
        // notifyDirection moves the attached worm one step along the stored direction, here to
        // column 3.
        edges.notifyDirection(level, view);
        assertEquals(3, worm.getColumn());
    }

    @Test
    public void controlTypesCycleAndUnknownIndexesFallBack() {
        // next wraps from the last type back to the first; fromInt maps 5 to fling and an unknown
        // index such as 42 to edges.
        assertSame(GUserInputRoot.GUserInputTypes.USER_INPUT_JOYSTICK_RIGHT, GUserInputRoot.GUserInputTypes.USER_INPUT_JOYSTICK_RIGHT_LEFT.next());
        assertSame(GUserInputRoot.GUserInputTypes.USER_INPUT_EDGES, GUserInputRoot.GUserInputTypes.fromInt(42));
        assertSame(GUserInputRoot.GUserInputTypes.USER_INPUT_FLING, GUserInputRoot.GUserInputTypes.fromInt(5));
    }

    @Test
    public void digitDisplayKeepsTheLowDigitsAndLeadingZerosOnRequest() {
        DigitDisplay display = new DigitDisplay(null);
        // Without leading zeros, 7 shown in two digits gives just {7}; with them it gives {0, 7};
        // 123 keeps only its two low digits {2, 3}; a negative value throws.
        display.setValue(7, 2);
        assertArrayEquals(new int[]{7}, display.digits);
        display.setShowLeadingZeros(true);
        assertArrayEquals(new int[]{0, 7}, display.digits);
        display.setValue(123, 2);
        assertArrayEquals(new int[]{2, 3}, display.digits);
        try {
            display.setValue(-1, 2);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
