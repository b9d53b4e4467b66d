/*
 * Two-state toggle made of two bitmap sprites at one position. setState shows one sprite and hides
 * the other, and a down event inside the shown sprite flips the state. The sprites are what get
 * registered, and their handlers call this button's own handlers with the button as payload. In
 * STATE_OFF the sprite in onStateSprite is shown, and in STATE_ON the one in offSprite. Each
 * sprite carries as its tag the int of the state in which it is shown.
 */
package ui;

import android.graphics.Rect;

public class ToggleButton extends HandlerHolder implements  Element {

    public enum ToggleState {
        STATE_OFF, STATE_ON;

        /**
         * Any int other than 0 and 1 maps to STATE_OFF.
         */
        public static ToggleState fromInt(int value) {
            switch(value) {
                case 0: return STATE_OFF;
                case 1: return STATE_ON;
                default: return STATE_OFF;
            }
        }

        /**
         * The default branch falls through to the STATE_OFF case, giving 0, and a null state
         * throws on the switch.
         */
        public static int toInt(ToggleState state) {
            switch(state) {
                default:
                case STATE_OFF: return 0;
                case STATE_ON:  return 1;
            }
        }
    }

    /**
     * Touch and move are passed on to this button's handlers, while a sprite's click goes to
     * onReleaseRelay.
     */
    private EventHandler onTouchHandler = (payload) -> onTouchRelay(payload);
    private EventHandler onMoveHandler = (payload) -> onMoveRelay(payload);
    private EventHandler  onReleaseHandler = (payload) -> onReleaseRelay(payload);

    protected BitmapSprite offSprite;
    protected BitmapSprite onStateSprite;
    protected BitmapSprite shownSprite;
    protected ToggleState state;
    protected android.view.View view;

    public ToggleButton(int offResource, int onResource, boolean on, android.view.View view) {
        // Must be set before the tags below, because the second tag reads this.state and so
        // becomes 0, the STATE_OFF value.
        this.state = ToggleState.STATE_OFF;
        this.view = view;
        this.offSprite = new BitmapSprite(offResource, this.view);
        this.onStateSprite = new BitmapSprite(onResource, this.view);

        // Sprites fire click on a down event inside them, so clicks drive onReleaseRelay. Release
        // events from the sprites keep the default no-op handler.
        this.offSprite.setClickHandler(this.onReleaseHandler);
        this.offSprite.setTouchHandler(this.onTouchHandler);
        this.offSprite.setMoveHandler(this.onMoveHandler);
        this.onStateSprite.setClickHandler(this.onReleaseHandler);
        this.onStateSprite.setTouchHandler(this.onTouchHandler);
        this.onStateSprite.setMoveHandler(this.onMoveHandler);

        // Each sprite is tagged with the state it stands for; a click switches away from it
        this.offSprite.setTag(ToggleState.toInt(ToggleState.STATE_ON));
        this.onStateSprite.setTag(ToggleState.toInt(this.state));

        // Sets sprite visibility and shownSprite from the starting value.
        setOn(on);
    }

    private boolean onTouchRelay(Object payload) {
        return this.fireTouch(this);
    }

    private boolean onMoveRelay(Object payload) {
        return this.fireMove(this);
    }

    /**
     * The payload is the sprite that fired click, so it must be a BitmapSprite tagged with an
     * Integer. Example: in STATE_OFF the shown sprite has tag 0, fromInt gives STATE_OFF, and
     * setOn(true) switches to STATE_ON. The result of fireClick is ignored.
     */
    private boolean onReleaseRelay(Object payload) {
        BitmapSprite sprite = (BitmapSprite)payload;
        ToggleState state = ToggleState.fromInt((int) sprite.getTag());
        setOn(state != ToggleState.STATE_ON);
        this.fireClick(this);
        view.invalidate();
        // The press is used up here, so the newly shown sprite does not get it too.
        return true;
    }

    public void setState(ToggleState state) {
        this.state = state;
        BitmapSprite stateSprite = null;
        switch(this.state) {
            case STATE_OFF:
                this.offSprite.setVisible(false);
                this.onStateSprite.setVisible(true);
                stateSprite = this.onStateSprite;
                break;
            case STATE_ON:
                this.offSprite.setVisible(true);
                this.onStateSprite.setVisible(false);
                stateSprite = this.offSprite;
                break;
        }
        if (stateSprite != null) {
            // shownSprite always refers to the sprite made visible above.
            this.shownSprite = stateSprite;
        }
    }

    @Override
    public void registerWith(EventDispatcher dispatcher) {
        // offSprite is registered first, so it sees each event before onStateSprite.
        dispatcher.add(this.offSprite);
        dispatcher.add(this.onStateSprite);
    }

    /**
     * Throws because only the sprites belong in the dispatcher; register this button through
     * accept.
     */
    @Override
    public void update(ui.Event e) {
        throw new UnsupportedOperationException(
                "UICheck button does not implement update, instead of register the member bitmaps");
    }

    public void loadBitmaps()
    {
        this.offSprite.reloadBitmap();
        this.onStateSprite.reloadBitmap();
    }

    public boolean isOn() {
        return this.state == ToggleState.STATE_ON;
    }

    /**
     * Bounds are in 800x480 layout units and are scaled on the next resize event.
     */
    public void setBounds(Rect bounds) {
        this.offSprite.setBoundsRaw(bounds);
        this.onStateSprite.setBoundsRaw(bounds);
    }

    public void setOn(boolean on) {
        setState(on ? ToggleState.STATE_ON : ToggleState.STATE_OFF);
    }
}
