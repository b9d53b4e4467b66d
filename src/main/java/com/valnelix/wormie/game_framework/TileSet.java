/*
 * Loads one of four bitmap tables, chosen by a set number, and draws TileType cells from it. Each
 * TileType carries an id that indexes both the drawable tables and the loaded bitmap array. Every
 * table's entries must therefore stay in the same order as the ids 0 to 45. Slot 0 belongs to
 * TILE_NONE and is never loaded, and drawTile skips that type. getStarTypes turns a star count
 * into three gold or grey star types.
 */
package com.valnelix.wormie.game_framework;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.valnelix.wormie.R;

public class TileSet
{
    /**
     * Star n is gold when the count is at least n. A count of 2 gives gold, gold and grey; 0 or
     * less gives all grey, and more than 3 gives all gold.
     */
    public static TileType[] getStarTypes(int starCount) {
        return new TileType[] {
            starCount >= 1 ? TileType.GOLD_STAR : TileType.GREY_STAR,
            starCount >= 2 ? TileType.GOLD_STAR : TileType.GREY_STAR,
            starCount >= 3 ? TileType.GOLD_STAR : TileType.GREY_STAR,
        };
    }

    /**
     * The explicit ids match each constant's position and are what indexes the drawable tables and
     * bitmaps. Adding a type means adding an entry at the same position in all four tables.
     */
    public static enum TileType {
        /**
         * Used as "no overlay" by createTile, and never decoded or drawn.
         */
        TILE_NONE(0),
        TILE_EMPTY(1),
        TILE_WALL(2),
        TILE_GRASS(3),
        TILE_FOOD(4),
        TILE_SUPERFOOD(5),
        /**
         * All four tables draw unknown tiles with the grey star image.
         */
        TILE_UNK(6),

        DIGIT_0(7),
        DIGIT_1(8),
        DIGIT_2(9),
        DIGIT_3(10),
        DIGIT_4(11),
        DIGIT_5(12),
        DIGIT_6(13),
        DIGIT_7(14),
        DIGIT_8(15),
        DIGIT_9(16),

        LEVEL_SELECT_SELECTED(17),
        LEVEL_SELECT_FINISHED(18),
        LEVEL_SELECT_NOT_AVAILABLE(19),
        GREY_STAR(20),
        GOLD_STAR(21),
        LEVEL_SELECT_AVAILABLE(22),
        LEVEL_SELECT_LOCKED(23),

        ARROW_RIGHT(24),
        ARROW_LEFT(25),
        ARROW_DOWN(26),
        ARROW_UP(27),
        ARROW_PRESSED_RIGHT(28),
        ARROW_PRESSED_LEFT(29),
        ARROW_PRESSED_DOWN(30),
        ARROW_PRESSED_UP(31),

        /**
         * In the default table these overlays use the ff_button_off and slow_button_off images.
         */
        SPEED_UP(32),
        SLOW_DOWN(33),

        TILE_KILL(34),

        WORM_BODY(35),
        WORM_HEAD_RIGHT(36),
        WORM_HEAD_LEFT(37),
        WORM_HEAD_UP(38),
        WORM_HEAD_DOWN(39),

        TILE_GRASS_TO_WALL(40),

        CLOCK(41),

        PROGRESS_BAR(42),
        BAR_FRAME(43),

        /**
         * The default and square tables reuse the food images for these; the invaders table has
         * its own jump-food image.
         */
        TILE_JUMPFOOD(44),
        TILE_JUMPSUPERFOOD(45),
        ;

        int id;

        public int getId() {
            return id;
        }

        private TileType(int id) {
            this.id = id;
        }
    };

    /**
     * Holds one resource id per TileType id, 46 entries in all, with a 0 placeholder at index 0.
     * It is used for any set number other than 2, 3 or 4, and its length also sizes the bitmap
     * array.
     */
    private static final int[] defaultDrawables = new int[] {
        0,
        R.drawable.crystal_floor4,
        R.drawable.stone_brick1,
        R.drawable.grass,
        R.drawable.weak_food,
        R.drawable.strong_food,
        R.drawable.grey_star,

        // Numbers 0-9
        R.drawable.hud_0,
        R.drawable.hud_1,
        R.drawable.hud_2,
        R.drawable.hud_3,
        R.drawable.hud_4,
        R.drawable.hud_5,
        R.drawable.hud_6,
        R.drawable.hud_7,
        R.drawable.hud_8,
        R.drawable.hud_9,

        R.drawable.level_select_selected,
        R.drawable.level_select_finished,
        R.drawable.level_select_not_available,
        R.drawable.grey_star,
        R.drawable.gold_star,
        R.drawable.level_select_available,
        R.drawable.level_select_locked,

        R.drawable.blue_sliderright,
        R.drawable.blue_sliderleft,
        R.drawable.blue_sliderdown,
        R.drawable.blue_sliderup,
        R.drawable.red_sliderright,
        R.drawable.red_sliderleft,
        R.drawable.red_sliderdown,
        R.drawable.red_sliderup,
        R.drawable.ff_button_off,
        R.drawable.slow_button_off,

        R.drawable.wall_vines6,

        R.drawable.body,
        R.drawable.head_right,
        R.drawable.head_left,
        R.drawable.head_up,
        R.drawable.head_down,

        R.drawable.grass_to_wall,

        R.drawable.clock,

        R.drawable.progress_bar,
        R.drawable.bar_frame,

        R.drawable.weak_food,
        R.drawable.strong_food,
    };

    /**
     * Used for set 2. TILE_GRASS and TILE_GRASS_TO_WALL both draw square_empty here, and TILE_WALL
     * (id 2) draws square_wall.
     */
    private static final int[] squareDrawables = new int[] {
        0,
        R.drawable.square_empty,
        R.drawable.square_wall,
        R.drawable.square_empty,
        R.drawable.square_food,
        R.drawable.square_super_food,
        R.drawable.grey_star,

        // Numbers 0-9
        R.drawable.hud_0,
        R.drawable.hud_1,
        R.drawable.hud_2,
        R.drawable.hud_3,
        R.drawable.hud_4,
        R.drawable.hud_5,
        R.drawable.hud_6,
        R.drawable.hud_7,
        R.drawable.hud_8,
        R.drawable.hud_9,

        R.drawable.level_select_selected,
        R.drawable.level_select_finished,
        R.drawable.level_select_not_available,
        R.drawable.grey_star,
        R.drawable.gold_star,
        R.drawable.level_select_available,
        R.drawable.level_select_locked,

        R.drawable.blue_sliderright,
        R.drawable.blue_sliderleft,
        R.drawable.blue_sliderdown,
        R.drawable.blue_sliderup,
        R.drawable.red_sliderright,
        R.drawable.red_sliderleft,
        R.drawable.red_sliderdown,
        R.drawable.red_sliderup,
        R.drawable.ff_button_off,
        R.drawable.slow_button_off,

        R.drawable.square_kill_wall,

        R.drawable.square_body,
        R.drawable.square_head_right,
        R.drawable.square_head_left,
        R.drawable.square_head_up,
        R.drawable.square_head_down,

        R.drawable.square_empty,

        R.drawable.clock,

        R.drawable.progress_bar,
        R.drawable.bar_frame,

        R.drawable.square_food,
        R.drawable.square_super_food,
    };

    /**
     * Used for set 3, with gravel at the TILE_KILL slot and invaders images for terrain and food.
     */
    private static final int[] invadersDrawables = new int[] {
        0,
        R.drawable.coal,
        R.drawable.bricksx64,
        R.drawable.invaders_grass,
        R.drawable.invaders_food,
        R.drawable.invaders_superfood,
        R.drawable.grey_star,

        // Numbers 0-9
        R.drawable.hud_0,
        R.drawable.hud_1,
        R.drawable.hud_2,
        R.drawable.hud_3,
        R.drawable.hud_4,
        R.drawable.hud_5,
        R.drawable.hud_6,
        R.drawable.hud_7,
        R.drawable.hud_8,
        R.drawable.hud_9,

        R.drawable.level_select_selected,
        R.drawable.level_select_finished,
        R.drawable.level_select_not_available,
        R.drawable.grey_star,
        R.drawable.gold_star,
        R.drawable.level_select_available,
        R.drawable.level_select_locked,

        R.drawable.blue_sliderright,
        R.drawable.blue_sliderleft,
        R.drawable.blue_sliderdown,
        R.drawable.blue_sliderup,
        R.drawable.red_sliderright,
        R.drawable.red_sliderleft,
        R.drawable.red_sliderdown,
        R.drawable.red_sliderup,
        R.drawable.ff_button_off,
        R.drawable.slow_button_off,

        R.drawable.gravel,

        R.drawable.body,
        R.drawable.head_right,
        R.drawable.head_left,
        R.drawable.head_up,
        R.drawable.head_down,

        R.drawable.grass_to_wall,

        R.drawable.clock,

        R.drawable.progress_bar,
        R.drawable.bar_frame,

        R.drawable.invaders_jumpfood,
        R.drawable.invaders_superfood,
    };

    /**
     * Used for set 4; all four head directions share console_head, so the worm's head looks the
     * same in every direction.
     */
    private static final int[] consoleDrawables = new int[] {
        0,
        R.drawable.coal,
        R.drawable.console_wall,
        R.drawable.invaders_grass,
        R.drawable.console_food,
        R.drawable.console_superfood,
        R.drawable.grey_star,

        // Numbers 0-9
        R.drawable.hud_0,
        R.drawable.hud_1,
        R.drawable.hud_2,
        R.drawable.hud_3,
        R.drawable.hud_4,
        R.drawable.hud_5,
        R.drawable.hud_6,
        R.drawable.hud_7,
        R.drawable.hud_8,
        R.drawable.hud_9,

        R.drawable.level_select_selected,
        R.drawable.level_select_finished,
        R.drawable.level_select_not_available,
        R.drawable.grey_star,
        R.drawable.gold_star,
        R.drawable.level_select_available,
        R.drawable.level_select_locked,

        R.drawable.blue_sliderright,
        R.drawable.blue_sliderleft,
        R.drawable.blue_sliderdown,
        R.drawable.blue_sliderup,
        R.drawable.red_sliderright,
        R.drawable.red_sliderleft,
        R.drawable.red_sliderdown,
        R.drawable.red_sliderup,
        R.drawable.console_speed_up,
        R.drawable.console_slow_down,

        R.drawable.console_kill_wall,

        R.drawable.console_body,
        R.drawable.console_head,
        R.drawable.console_head,
        R.drawable.console_head,
        R.drawable.console_head,

        R.drawable.grass_to_wall,

        R.drawable.clock,

        R.drawable.progress_bar,
        R.drawable.bar_frame,

        R.drawable.console_food,
        R.drawable.console_superfood,
    };

    /**
     * Indexed by TileType id; slot 0 stays null.
     */
    private Bitmap[] bitmaps;
    private int variant;

    /**
     * A null source rectangle makes the whole bitmap scale into bounds, and a null Paint uses
     * default drawing.
     */
    public void drawTile(Canvas canvas, TileType type, Rect bounds)
    {
        if (type != TileType.TILE_NONE) {
            canvas.drawBitmap(bitmaps[type.getId()], null, bounds, null);
        }
    }

    /**
     * Same as drawTile, but draws with the caller's Paint.
     */
    public void drawTilePaint(Canvas canvas, TileType type, Rect bounds, Paint paint)
    {
        if (type != TileType.TILE_NONE) {
            canvas.drawBitmap(bitmaps[type.getId()], null, bounds, paint);
        }
    }

    /**
     * Set 2 picks the square table, 3 invaders and 4 console, and every other value, including 0
     * and negatives, falls back to the default table. For set 2, TILE_WALL (id 2) will draw
     * square_wall.
     */
    public TileSet(View view, int set)
    {
        int[] drawables;

        if (set == 2) {
            drawables = TileSet.squareDrawables;
        } else if (set == 3) {
            drawables = TileSet.invadersDrawables;
        } else if (set == 4) {
            drawables = TileSet.consoleDrawables;
        } else {
            drawables = TileSet.defaultDrawables;
        }

        // All four tables have 46 entries, so sizing from the default table fits whichever table
        // was chosen.
        bitmaps = new Bitmap[defaultDrawables.length];
        // Starts at 1 because slot 0 holds the placeholder 0 for TILE_NONE, which is never drawn.
        for (int i = 1; i < drawables.length; i++) {
            bitmaps[i] = BitmapFactory.decodeResource(view.getResources(), drawables[i]);
        }
        // The set number is stored as given, even when it fell back to the default table.
        variant = set;
    }
}
