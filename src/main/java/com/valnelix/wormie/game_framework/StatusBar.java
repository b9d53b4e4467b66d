package com.valnelix.wormie.game_framework;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

import util.DebugLog;

public abstract class StatusBar {


    /**
     * debugMode chooses the score and time bar; otherwise the progress bar.
     */
    public static StatusBar create(TileSet tileSet, boolean debugMode) {
        return debugMode ? new ScoreTimeStatusBar(tileSet) : new ProgressStatusBar(tileSet);
    }

    /**
     * Called to restore UI state from the saved instance state. Only logs the call.
     *
     * @param savedInstanceState the bundle to restore from
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        DebugLog.info("GStatusBar", "onRestoreInstanceState");
    }

    /**
     * Called to save UI state to the provided Bundle. Only logs the call.
     *
     * @param outState the Bundle in which to place the saved state
     */
    public void onSaveInstanceState(Bundle outState) {
        DebugLog.info("GStatusBar", "onSaveInstanceState");
    }


    protected TileSet tileSet;
    protected Rect segments[] = new Rect[4], bounds;
    protected Rect progressRect;
    protected boolean isLowTime;
    protected int time, score, stars, maxTime;
    protected RectF barRect;
    protected String label;
    protected Paint paint;
    protected int height;

    /**
     * Must run before draw or update results are shown, since paint, segments and barRect are
     * created in layoutSegments.
     */
    public void setBounds(int left, int top, int right, int bottom) {
        bounds = new Rect(left, top, right, bottom);
        layoutSegments();
    }

    public StatusBar(TileSet tileSet) {
        this.tileSet = tileSet;
    }

    protected void layoutSegments() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        // Text size equals the bar height.
        paint.setTextSize(bounds.bottom - bounds.top);
        height = bounds.bottom - bounds.top;

        for (int i = 0; i < segments.length; ++i) {
            segments[i] = new Rect(bounds);
        }

        // Square segments of side height. Example: left 0, height 20 gives stars at 0-20, 20-40,
        // 40-60 and the clock at 80-100.
        segments[0].right = segments[0].left + height;
        segments[1].left = segments[0].right;
        segments[1].right = segments[1].left + height;

        segments[2].left = segments[1].right;
        segments[2].right = segments[2].left + height;

        // the clock segment is placed one segment width after the stars
        segments[3].left = segments[2].right + height;
        segments[3].right = segments[3].left + height;

        barRect = new RectF(bounds);
        progressRect = new Rect(bounds);
    }

    public abstract void draw(Canvas canvas);

    public void update(Level newLevel, WormPlayer player) {
        isLowTime = newLevel.hasFlaggedTile();
        time = newLevel.getLevelTime();
        score = player.getScore();
        stars = newLevel.getStarCount(time);
        maxTime = newLevel.getMaxStarLimit();
        label = newLevel.getName();
    }
}
