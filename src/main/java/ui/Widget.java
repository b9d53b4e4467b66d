/*
 * Base for drawable elements that both sit in the dispatcher and act as its visitor: update hands
 * the event back through send, which calls the matching visit method and reports its result. A
 * resize stores the screen size, scales the raw 800x480 layout bounds into screen-pixel hit bounds
 * and then calls onLayout. Drawing wraps onDraw in the decorator. Down and move events are
 * hit-tested against the scaled bounds and become click, touch or release handler calls. A widget
 * must receive a resize before any down, move or bounds query.
 */
package ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * This is the base class for UI screen objects used for drawing.
 */
public abstract class Widget extends HandlerHolder implements Element, ElementVisitor {

    private int id;
    private boolean visible;
    protected int screenWidth;
    protected int screenHeight;
    /**
     * Raw layout bounds in 800x480 units, as given to setBoundsRaw.
     */
    private Rect bounds;
    /**
     * Screen-pixel bounds from the last resize, used for hit tests and drawing.
     */
    private Rect hitBounds;
    private Object tag;
    protected View view;
    /**
     * No-op by default; code in this package can replace it to wrap drawing.
     */
    DrawDecorator decorator;
    boolean pressed;
    private AnimationFrames animation;

    public Widget(int id, View view) {
        this.decorator = new NoOpDecorator();
        this.id = id;
        this.view = view;
        this.visible = true;
        this.screenWidth = 0;
        this.screenHeight = 0;
        this.pressed=false;
        this.animation = new AnimationFrames(0, 0, null);
    }
    public void setScreenHeight(int height) {
        screenHeight = height;
    }

    public void setScreenWidth(int width) {
        screenWidth = width;
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    public void setVisible(boolean visible) { this.visible = visible; }

    @Override
    public final boolean visitDraw(Canvas c) {
        if (isVisible()) {
            this.decorator.before(c);
            onDraw(c);
            this.decorator.after(c);
        }
        // Always false, so every element in the dispatcher gets the draw event and later ones
        // paint over earlier ones.
        return false;
    }

    @Override
    public void registerWith(EventDispatcher dispatcher) {
        dispatcher.add(this);
    }

    @Override
    public boolean visitResize(int screenWidth, int screenHeight, int oldWidth, int oldHeight) {
        this.setScreenWidth(screenWidth);
        this.setScreenHeight(screenHeight);
        // Hit bounds are rebuilt from the raw bounds on each resize. setBoundsRaw must come first,
        // and hit testing and getBounds need a resize before they work.
        this.setHitBounds(scale(bounds));
        onLayout();

        return false;
    }

    @Override
    public boolean visitDown(int x, int y) {
        boolean ans = false;
        if (isVisible()) {
            if (!pressed && hitBounds.contains(x, y)) {
                // A click handler returning true stops the dispatch, so widgets registered later
                // get no click. The default no-op handler returns false.
                ans = fireClick(this);
            }
        }
        return ans;
    }

    @Override
    public boolean visitMove(int x, int y) {
        boolean ans = false;
        if (isVisible()) {
            if (!pressed) {
                if (hitBounds.contains(x, y)) {
                    // Touch fires on every move inside the bounds, not only when the pointer
                    // enters them.
                    ans = fireTouch(this);
                } else {
                    // Release fires on every move outside the bounds, for every visible widget the
                    // point misses.
                    ans = fireRelease(this);
                }
            }
        }
        return ans;
    }

    public abstract void onLayout();

    public abstract void onDraw(Canvas c);

    @Override
    public final void update(ui.Event e) {
        e.send(this);
    }

    public final Rect getBounds() {
        // Returns a copy, so callers cannot change the hit bounds.
        return new Rect(this.hitBounds);
    }

    public final int getId() {
        return this.id;
    }

    public final Object getTag() {
        return this.tag;
    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Example: on a 1280x720 screen, raw left 100 and top 48 become 100/800*1280=160 and
     * 48/480*720=72. The int cast truncates fractions toward zero.
     */
    public Rect scale(Rect rawBounds) {
        // The screen size comes from visitResize; scaling before that throws.
        if (this.screenWidth == 0 || this.screenHeight == 0) {
            throw new IllegalStateException("The size of the screen has not been configured, yet, width/height=0");
        }

        // Rescale the rectangle from the 800x480 layout to the screen size.
        int left = (int) (rawBounds.left / 800.f * this.screenWidth);
        int right = (int) (rawBounds.right / 800.f * this.screenWidth);
        int top = (int) (rawBounds.top / 480.f * this.screenHeight);
        int bottom = (int) (rawBounds.bottom / 480.f * this.screenHeight);
        return new Rect(left, top, right, bottom);
    }

    public void setBoundsRaw(Rect rawBounds) {
        // Copied, so later changes to the caller's Rect do not move the widget.
        this.bounds = new Rect(rawBounds);
    }

    public void setHitBounds(Rect rawBounds){
        this.hitBounds = new Rect(rawBounds);
    }

    public final void setId(int newId) {
        this.id = newId;
    }

    /**
     * Default decorator whose hooks do nothing.
     */
    protected class NoOpDecorator implements DrawDecorator {

        @Override
        public void before(Canvas c) {
        }

        @Override
        public void after(Canvas c) {
        }
    }

}
