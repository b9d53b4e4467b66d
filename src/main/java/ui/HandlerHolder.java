/*
 * Keeps one replaceable handler for each of five event kinds, and each fire method passes its
 * payload to that handler and returns its result. Every handler starts as a NoOpHandler, so firing
 * a kind that was never set does nothing and returns false.
 */
package ui;

/**
 * Handles events much like an event delegate.
 */
public abstract class HandlerHolder
{
    protected EventHandler touchHandler;
    protected EventHandler clickHandler;
    protected EventHandler moveHandler;
    protected EventHandler releaseHandler;
    protected EventHandler cancelHandler;

    public HandlerHolder() {
        touchHandler = new NoOpHandler();
        clickHandler = new NoOpHandler();
        moveHandler = new NoOpHandler();
        releaseHandler = new NoOpHandler();
        cancelHandler = new NoOpHandler();
    }

    /**
     * The handler's answer is returned unchanged, and in a Widget that answer becomes the dispatch
     * result.
     */
    public boolean fireClick(Object a) {
        return clickHandler.handle(a);
    }

    public boolean fireMove(Object a) {
        return moveHandler.handle(a);
    }

    public boolean fireTouch(Object a) {
        return touchHandler.handle(a);
    }

    public boolean fireRelease(Object a) {
        return releaseHandler.handle(a);
    }

    public boolean fireCancel(Object a) {
        return cancelHandler.handle(a);
    }

    /**
     * Setting replaces the single handler of that kind. A null handler makes the matching fire
     * method throw NullPointerException.
     */
    public void setClickHandler(EventHandler handler) {
        this.clickHandler = handler;
    }

    public void setMoveHandler(EventHandler handler) { this.moveHandler = handler; }

    public void setTouchHandler(EventHandler handler) { this.touchHandler = handler; }

    public void setReleaseHandler(EventHandler handler) { this.releaseHandler = handler; }

    public void setCancelHandler(EventHandler handler) { this.cancelHandler = handler; }
}
