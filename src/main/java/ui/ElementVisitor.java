package ui;

import android.graphics.Canvas;

/**
 * Each method returns whether the event was handled; true ends that dispatch.
 */
public interface ElementVisitor {
    boolean visitDraw(Canvas c);

    boolean visitScroll(int screenWidth, int screenHeight, int scrollX, int scrollY);

    boolean visitDown(int x, int y);

    boolean visitMove(int x, int y);
}
