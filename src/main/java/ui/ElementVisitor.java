/*
 * Receives each event kind through its own method, and the boolean result says whether the event
 * was handled.
 */
package ui;

import android.graphics.Canvas;

public interface ElementVisitor {
    boolean visitDraw(Canvas c);

    boolean visitResize(int screenWidth, int screenHeight, int oldWidth, int oldHeight);

    boolean visitDown(int x, int y);

    boolean visitMove(int x, int y);
}
