/*
 * Hooks a widget runs on the canvas just before and after drawing itself.
 */
package ui;

import android.graphics.Canvas;

public interface DrawDecorator {
    void before(Canvas canvas);

    void after(Canvas canvas);
}
