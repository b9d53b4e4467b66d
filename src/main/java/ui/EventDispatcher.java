/*
 * Holds the registered elements and delivers each event to them one at a time in registration
 * order. It stops at the first element that reports the event handled. Elements report through
 * Event.send, which calls setHandled while update runs.
 */
package ui;

import android.graphics.Canvas;

import java.util.ArrayList;

public class EventDispatcher {
    ArrayList<Element> elements;
    boolean handled;

    public EventDispatcher() {
        this.handled=false;
        this.elements = new ArrayList<Element>();
    }

    /**
     * Composite elements add their parts here instead of themselves, so register them through
     * accept rather than add.
     */
    public void accept(Element e) {
        e.registerWith(this);
    }

    public void add(Element e) {
        this.elements.add(e);
    }

    /**
     * The flag is cleared for each dispatch. With elements A then B, if A handles a down event, B
     * never sees it.
     */
    public void dispatch(Event event) {
        this.handled = false;
        for (Element e : this.elements) {
            e.update(event);
            if (this.handled) break;
        }
    }

    /**
     * OR keeps the flag true once set, so a later element reporting false cannot undo it.
     */
    public void setHandled(boolean handled) {
        this.handled |= handled;
    }

    // Events to dispatch and handle.
    public void dispatchResize(int screenWidth, int screenHeight, int oldWidth, int oldHeight) {
        this.dispatch(new ResizeEvent(this, screenWidth, screenHeight, oldWidth, oldHeight));
    }

    public  void dispatchMove(int x, int y) { this.dispatch(new MoveEvent(this, x, y)); }

    public void dispatchDraw(Canvas canvas) {
        this.dispatch(new DrawEvent(this, canvas));
    }

    public void dispatchDown(int x, int y) {
        this.dispatch(new DownEvent(this, x, y));
    }
}
