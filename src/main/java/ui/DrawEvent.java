/*
 * Carries the frame's canvas to each element's visitDraw, and widgets draw on it in registration
 * order.
 */
package ui;

public class DrawEvent extends Event {
    protected android.graphics.Canvas canvas;

    public DrawEvent(EventDispatcher dispatcher, android.graphics.Canvas canvas) {
        super(dispatcher);
        this.canvas = canvas;
    }

    @Override
    public boolean apply(ElementVisitor v) {
        return v.visitDraw(this.canvas);
    }

}
