/*
 * Widget that draws one line of white, left-aligned text sized to fill the height of its scaled
 * bounds.
 */
package ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Widget that draws a single line of text.
 */
public class TextLabel  extends Widget {

    protected String text;
    protected Paint paint;

    public TextLabel(String text, android.view.View view) {
        super(0, view);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextAlign(Paint.Align.LEFT);
        this.text = text;
    }

    public void reloadText() {
    }

    @Override
    public void onLayout() {
        // Example: scaled bounds from top 100 to bottom 140 give a text size of 40 pixels.
        paint.setTextSize(getBounds().bottom - getBounds().top);
    }

    @Override
    public void onDraw(Canvas c) {
        // The bottom edge is the text baseline, so letters with descenders reach below the bounds.
        c.drawText(
                this.text,
                getBounds().left,
                getBounds().bottom,
                paint);
    }
}
