/*
 * Lets the player change and store game settings through buttons on the title background. The
 * constructor creates each button with its handlers, seeds the toggles from the shared settings
 * object, places everything on an 800 by 480 layout and registers it with the scene manager. Every
 * handler writes one field of settings and calls savePreferences. The music and effects handlers
 * also stop and restart the sound manager. The reset button only opens a confirmation dialog; its
 * ResetConfirmListener later resets the level locks, saves and shows a random entry of replyTexts.
 */
package app.screen;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;

import com.valnelix.wormie.R;

import ui.BitmapSprite;
import ui.CheckButton;
import ui.ToggleButton;
import util.DebugLog;

public class OptionsScreen extends BaseGameView {

    protected BitmapSprite wormSprite;
    protected BitmapSprite titleSprite;
    protected CheckButton resetButton;
    protected ToggleButton musicButton;
    protected ToggleButton effectsButton;
    protected ToggleButton ladybugButton;
    protected CheckButton controlTypeButton;
    /**
     * Initialised after super(context) returns and before the constructor body, so getResources
     * runs on a constructed view. ResetConfirmListener picks index (int)(Math.random() * length),
     * which is always 0 to length-1; with 4 replies, a random value of 0.8 gives index 3. The
     * array must not be empty, since index 0 would then be out of range.
     */
    protected String[] replyTexts = getResources().getStringArray(R.array.textResetReplies);

    /**
     * Creates a new OptionsScreen...
     * @param context The Context the view is running in, through which it can access
     * the current theme, resources, etc.
     */
    public OptionsScreen(Context context) {
        super(context);

        this.titleSprite = new BitmapSprite(R.drawable.title_background, this);
        this.wormSprite = new BitmapSprite(R.drawable.nerdy_worm, this);

        this.resetButton = new CheckButton(R.drawable.reset_red, R.drawable.reset_white, this);
        this.resetButton.setClickHandler( (d) -> this.onButtonPressed(d) );
        this.resetButton.setCancelHandler( (d) -> this.onResetPressed(d) );

        // Both images come from the current control type, so the button looks the same checked or
        // unchecked. onControlTypeClicked replaces both when the type changes.
        this.controlTypeButton = new CheckButton(this.settings.controlType.getDrawable(), this.settings.controlType.getDrawable(), this);
        this.controlTypeButton.setClickHandler( (d) -> this.onButtonPressed(d) );
        this.controlTypeButton.setCancelHandler( (d) -> this.onControlTypeClicked(d) );

        this.musicButton = new ToggleButton(R.drawable.music_on, R.drawable.music_off, this.settings.musicOn, this);
        this.musicButton.setClickHandler( (d) -> this.onMusicToggled(d) );

        this.effectsButton = new ToggleButton(R.drawable.sound_effects_on, R.drawable.sound_effects_off, this.settings.effectsOn, this);
        this.effectsButton.setClickHandler( (d) -> this.onEffectsToggled(d) );

        // The ladybug button is only created when debug logging is on; otherwise ladybugButton
        // stays null. For that reason, adding it to the scene manager below is guarded by the same
        // check.
        if (DebugLog.isEnabled()) {
            this.ladybugButton = new ToggleButton(R.drawable.ladybug, R.drawable.coolsun, this.settings.debugMode, this);
            this.ladybugButton.setClickHandler( (d) -> this.onLadybugToggled(d) );
            this.ladybugButton.setBounds(new Rect(110, 350, 110 + 100, 350 + 100));
        }

        // Fill bitmap objects with loaded bitmap data.
        titleSprite.reloadBitmap();

        controlTypeButton.loadBitmaps();

        wormSprite.reloadBitmap();

        musicButton.loadBitmaps();

        resetButton.loadBitmaps();

        // Position the sprites and buttons.
        titleSprite.setBoundsRaw(new Rect(0,0,800,480));
        wormSprite.setBoundsRaw(new Rect(50,50,225,300));

        musicButton.setBounds(new Rect(625,350,625+100,350+100));
        effectsButton.setBounds(new Rect(490,350,490+100,350+100));
        resetButton.setBounds(new Rect(355,350,355+100,350+100));
        // The control type button covers a 440 by 300 area in the upper right, much larger than
        // the 100 by 100 buttons in the bottom row.
        controlTypeButton.setBounds(new Rect(320,20,760,320));

        this.musicButton.setOn(this.settings.musicOn);
        this.effectsButton.setOn(this.settings.effectsOn);

        // add the sprites and buttons to the scene manager.
        this.sceneManager.accept(titleSprite);
        this.sceneManager.accept(wormSprite);
        this.sceneManager.accept(musicButton);
        this.sceneManager.accept(effectsButton);
        this.sceneManager.accept(resetButton);

        if (DebugLog.isEnabled()) {
            this.sceneManager.accept(ladybugButton);
        }

        this.sceneManager.accept(controlTypeButton);
    }

    /**
     * Shared by the resetButton and controlTypeButton click handlers. It plays haptic and sound
     * feedback and returns false.
     */
    private boolean onButtonPressed(Object data) {
        this.settings.haptics.vibrate();

        this.soundManager.playButtonPressSound(this.getContext());

        return false;
    }

    private boolean onResetPressed(Object data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getString(R.string.textConfirm));

        builder.setMessage(getContext().getString(R.string.textSure));
        // The confirm listener reads this screen's settings, context and replyTexts when Yes is
        // pressed; the cancel listener only dismisses the dialog.
        ResetConfirmListener confirmListener = new ResetConfirmListener(this);
        builder.setPositiveButton(getContext().getString(R.string.textYes),
                                  confirmListener);
        ResetCancelListener cancelListener = new ResetCancelListener(this);
        builder.setNegativeButton(getContext().getString(R.string.textNo),
                                  cancelListener);
        AlertDialog resetConfirmDialog = builder.create();

        resetConfirmDialog.show();

        // Returns as soon as the dialog is shown; the reset happens later, and only if the
        // positive button is pressed.
        return true;
    }

    private boolean onControlTypeClicked(Object data) {
        this.settings.controlType = this.settings.controlType.next();
        this.controlTypeButton.setCheckedResource(this.settings.controlType.getDrawable());
        this.controlTypeButton.setUncheckedResource(this.settings.controlType.getDrawable());
        // The constructor also calls loadBitmaps after giving resource ids, so the ids set just
        // above are loaded the same way.
        controlTypeButton.loadBitmaps();
        this.settings.savePreferences(this.getContext());
        return true;
    }

	/**
	 * data is the toggled button, and its new state becomes the setting. The sound manager is
	 * restarted before the change is saved.
	 */
	private boolean onMusicToggled(Object data) {
        // The cast needs the sender to be the ToggleButton itself; any other object throws
        // ClassCastException.
        ToggleButton button = (ToggleButton)data;
        this.settings.musicOn = button.isOn();
        this.stopSoundManager();
        this.startSoundManager();
        this.settings.savePreferences(getContext());
        return true;
    }

	/**
	 * Mirrors onMusicToggled for the sound effects flag, with the same stop, start and save order.
	 */
	private boolean onEffectsToggled(Object data) {
        ToggleButton button = (ToggleButton) data;
        this.settings.effectsOn = button.isOn();
        this.stopSoundManager();
        this.startSoundManager();
        this.settings.savePreferences(getContext());
        return true;
    }

	/**
	 * Only reachable through the debug-only ladybug button. It saves debugMode without restarting
	 * the sound manager.
	 */
	private boolean onLadybugToggled(Object data)
	{
	    ToggleButton button = (ToggleButton)data;
	    this.settings.debugMode = button.isOn();
	    this.settings.savePreferences(this.getContext());
	    return true;
	}

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }
}
