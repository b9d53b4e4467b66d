/*
 * Draws the status bar as three star icons chosen from the star count, then a clock icon, then a
 * time bar that shrinks as time passes, with the level name fading out on top of the bar area.
 */
package com.valnelix.wormie.game_framework;

import android.graphics.Canvas;

public class ProgressStatusBar extends StatusBar {

    protected ProgressStatusBar(TileSet tileSet) {
        super(tileSet);
    }


    @Override
    public void draw(Canvas canvas) {
        TileSet.TileType[] tiles = TileSet.getStarTypes(stars);
        tileSet.drawTile(canvas, tiles[0], segments[0]);
        tileSet.drawTile(canvas, tiles[1], segments[1]);
        tileSet.drawTile(canvas, tiles[2], segments[2]);

        tileSet.drawTile(canvas, TileSet.TileType.CLOCK, segments[3]);


        barRect.right = bounds.right;
        barRect.left = segments[3].right + height / 5;
        float width = barRect.right - barRect.left;
        int timeLeft = Math.min(time, maxTime);
        // The right edge moves left by width/(maxTime+1) per time unit; with maxTime 10 and time
        // 5, 5/11 of the width is gone, and time is capped at maxTime so at least 1/11 stays.
        barRect.right = (int) (barRect.right - width / (maxTime + 1) * (timeLeft));


        // Once time reaches maxTime the remaining sliver is not drawn at all.
        if (timeLeft != maxTime) {
            barRect.roundOut(progressRect);

            tileSet.drawTile(canvas, TileSet.TileType.PROGRESS_BAR, progressRect);
        }

        //Alpha can be a value from 0 to 255 with 255 being opaque (completely visible) and 0 being completely transparent (invisible).
        //The label fades out during the first half of maxTime.
        float alpha = (float) Math.max(0, maxTime / 2 - time) / maxTime * 255 * 2;

        // Example with maxTime 20: time 0 gives 10/20*510 = 255, time 5 gives 127, and time 10 or
        // later gives 0.
        paint.setAlpha((int) alpha);

        width = paint.measureText(label);
        int labelX = ((int) ((bounds.right + barRect.left) / 2 - width / 2));
        int baseLine = (bounds.bottom + bounds.top) / 2 + height / 3;
        canvas.drawText(label, labelX, baseLine, paint);
        // Alpha is reset because the paint is a shared field used for later text.
        paint.setAlpha(255);
    }
}
