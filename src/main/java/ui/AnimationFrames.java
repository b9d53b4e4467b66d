/*
 * Allocates parallel arrays of per-item animation state sized by count, with index, on and width
 * stored and the running flag starting false.
 */
package ui;

import android.graphics.Rect;
import android.view.animation.Interpolator;

/**
 * An animation contains a list of properties that need to vary over time.
 */
public class AnimationFrames {
    private int count;
    private int on;
    private int width;
    private int index;
    private Rect[] rects;
    private Rect[] targetRects;
    private Rect[] startRects;
    private float[] startScales;
    private float[] endScales;
    private Interpolator[] interpolators;
    private Rect bounds;
    private boolean running;

    /**
     * Every Rect and Interpolator slot starts null and every scale starts at 0. A count of 0, as
     * Widget passes, gives empty arrays, and a negative count throws NegativeArraySizeException.
     */
    public AnimationFrames(int count, int width, Interpolator interpolator) {
        rects = new Rect[count];
        targetRects = new Rect[count];
        startRects = new Rect[count];
        interpolators = new Interpolator[count];
        startScales = new float[count];
        endScales = new float[count];

        this.count = count;
        this.width = width;
        this.index = 0;
        this.on = 0;
        this.running = false;
        this.bounds = new Rect();
    }



}
