/*
 * Two-state button built from two bitmap sprites at one position, with setChecked showing exactly
 * one of them. The sprites go into the dispatcher rather than the button. Each sprite sends its
 * down and move events to the shared handlers below, which set the checked state, call the
 * button's own handlers and invalidate the view so it redraws. A down event inside the shown
 * sprite checks the button, and any later move event, inside or outside it, unchecks it again.
 */
package ui;

import android.graphics.Rect;
import android.view.View;

/**
 * Button drawn with a checked and an unchecked sprite.
 */
public class CheckButton extends HandlerHolder implements Element {

    /**
     * Runs on a move inside the shown sprite. Both the touch and the cancel handlers run, because
     * |= evaluates its right side even when the touch result is already true.
     */
    private EventHandler onTouchHandler = new EventHandler() {
        @Override
        public boolean handle(Object payload) {
            setChecked(false);
            boolean ans = fireTouch(this);
            ans |= fireCancel(this);
            view.invalidate();
            return ans;
        }
    };

    /**
     * Runs on every move outside the shown sprite, so each such move unchecks the button.
     */
    private EventHandler onReleaseHandler = new EventHandler() {
        @Override
        public boolean handle(Object payload) {
            setChecked(false);
            boolean ans = fireRelease(this);
            view.invalidate();
            return ans;
        }
    };

    /**
     * Runs on a down event inside the shown sprite. A true result stops the dispatch before later
     * elements see the event.
     */
    private EventHandler onClickHandler = new EventHandler() {
        @Override
        public boolean handle(Object payload) {
            setChecked(true);
            boolean ans = fireClick(this);
            view.invalidate();
            return ans;
        }
    };

    protected BitmapSprite checkedSprite;
    protected BitmapSprite uncheckedSprite;
    protected boolean checked;
    protected View view;

    /**
     * The resource ids become the sprites' widget ids, and the bitmaps load on the first resize or
     * through loadBitmaps. Both sprites get the same handlers, so the button behaves the same
     * whichever one is visible.
     */
    public CheckButton(int resourceOn, int resourceOff, View view) {
        this.view = view;
        this.checkedSprite = new BitmapSprite(resourceOn, this.view);
        this.uncheckedSprite = new BitmapSprite(resourceOff, this.view);

        this.checkedSprite.setClickHandler(onClickHandler);
        this.uncheckedSprite.setClickHandler(onClickHandler);

        this.checkedSprite.setReleaseHandler(onReleaseHandler);
        this.uncheckedSprite.setReleaseHandler(onReleaseHandler);

        this.checkedSprite.setTouchHandler(onTouchHandler);
        this.uncheckedSprite.setTouchHandler(onTouchHandler);

        this.checkedSprite.setTag(Boolean.TRUE);
        this.uncheckedSprite.setTag(Boolean.FALSE);

        // Starts unchecked, so only the unchecked sprite is visible.
        setChecked(false);
    }

    @Override
    public void registerWith(EventDispatcher dispatcher) {
        // Adds the sprites rather than this object, because dispatch would call this class's
        // update, which throws.
        dispatcher.add(this.checkedSprite);
        dispatcher.add(this.uncheckedSprite);
    }

    @Override
    public void update(Event e) {
        throw new UnsupportedOperationException(
                "UICheck button does not implement update, instead of register the member bitmaps");
    }

    public void loadBitmaps()  {
        this.checkedSprite.reloadBitmap();
        this.uncheckedSprite.reloadBitmap();
    }

    /**
     * Raw layout units that Widget.scale maps to the screen, so new bounds take effect at the next
     * resize.
     */
    public void setBounds(Rect bounds) {
        this.checkedSprite.setBoundsRaw(bounds);
        this.uncheckedSprite.setBoundsRaw(bounds);
    }

    /**
     * Changes only the id. The new bitmap shows after loadBitmaps or the next resize.
     */
    public void setUncheckedResource(int resource) {
        this.uncheckedSprite.setId(resource);
    }

    public void setCheckedResource(int resource) {
        this.checkedSprite.setId(resource);
    }

    /**
     * Exactly one sprite is visible after this call, even if setEnabledState had hidden both.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        this.checkedSprite.setVisible(checked);
        this.uncheckedSprite.setVisible(!checked);
    }

    /**
     * Disabling hides both sprites but keeps the checked value, so enabling again shows the sprite
     * that matches it.
     */
    public void setEnabledState(boolean enabled) {
        this.checkedSprite.setVisible(enabled && this.checked);
        this.uncheckedSprite.setVisible(enabled && !this.checked);
    }
}
