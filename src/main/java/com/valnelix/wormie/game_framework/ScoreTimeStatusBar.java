/*
 * Draws the debug variant of the status bar: star and clock icons, a score and time readout that
 * turns red when time is low and green otherwise, a green rounded bar for the remaining time, and
 * the fading level name. The readout is measured first so the bar can start right after it.
 */
package com.valnelix.wormie.game_framework;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class ScoreTimeStatusBar extends StatusBar {

    protected ScoreTimeStatusBar(TileSet tileSet) {
        super(tileSet);
    }

    @Override
    public void draw(Canvas canvas) {
        TileSet.TileType[] tiles = TileSet.getStarTypes(stars);
        tileSet.drawTile(canvas, tiles[0], segments[0]);
        tileSet.drawTile(canvas, tiles[1], segments[1]);
        tileSet.drawTile(canvas, tiles[2], segments[2]);

        tileSet.drawTile(canvas, TileSet.TileType.CLOCK, segments[3]);

        int baseLine = bounds.bottom;
        int textBoundsRightX = segments[3].right + 1;


        if (!isLowTime) {
            paint.setColor(Color.GREEN);
        } else {
            paint.setColor(Color.RED);
        }
        // Score is padded to at least two digits and time to four, so score 7 and time 85 give
        // S:07 T:0085.
        String timeText = String.format("S:%02d T:%04d", score, time);

        float offset = paint.measureText(timeText);
        canvas.drawText(timeText, textBoundsRightX, baseLine, paint);

        barRect.right = bounds.right;
        // The bar starts one pixel after the measured readout width, placing it past the text.
        barRect.left = (int) (textBoundsRightX + offset + 1);
        float barWidth = barRect.right - barRect.left;

        int timeLeft = Math.min(time, maxTime);
        // The right edge moves left by barWidth/(maxTime+1) per time unit; with maxTime 10 and
        // time 3, 3/11 of the width is removed, and time beyond maxTime is capped.
        barRect.right = (int) (barRect.right - barWidth / (maxTime + 1) * (timeLeft));

        Paint rectPaint = new Paint();
        rectPaint.setColor(Color.GREEN);

        float roundRadius = (barRect.bottom - barRect.top) / 10;

        canvas.drawRoundRect(barRect, roundRadius, roundRadius, rectPaint);

        //Alpha can be a value from 0 to 255 with 255 being opaque (completely visible) and 0 being completely transparent (invisible).
        //The label fades out during the first half of maxTime.
        float alpha = (float) Math.max(0, maxTime / 2 - time) / maxTime * 255 * 2;

        paint.setAlpha((int) alpha);

        offset = paint.measureText(label);
        int labelX = ((int) ((bounds.right + barRect.left) / 2 - offset / 2));
        // The label baseline sits a third of the height below the vertical center, while the
        // readout uses the bottom edge.
        baseLine = (bounds.bottom + bounds.top) / 2 + height / 3;
        canvas.drawText(label, labelX, baseLine, paint);
        paint.setAlpha(255);
    }
}
