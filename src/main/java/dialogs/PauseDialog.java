/*
 * Shows the pause popup. The player can resume, restart, go back, or flip music and effects
 * without closing it. setupDialog tells the listener onStop, finds and wires every button, and
 * builds the fade-in. show then starts the fade, syncs the toggle icons and displays the dialog,
 * so setupDialog must run first. Navigation buttons dismiss the dialog and hand control back to
 * the listener. The two toggles keep the dialog open and only change, redraw and save the shared
 * settings.
 */
package dialogs;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.screen.GameSettings;

import com.valnelix.wormie.R;
import com.valnelix.wormie.game_framework.ActivityLifecycleListener;
import com.valnelix.wormie.game_framework.SoundManager;

import util.LayoutUtils;

/**
 * it's a pause dialog.
 */
public class PauseDialog extends GameDialog {
    ImageButton continueButton;
    ImageButton restartButton;
    ImageButton backButton;
    ImageButton musicToggle;
    ImageButton effectsToggle;
    Animation fadeIn;
    ImageView pauseImage;
    /**
     * Taken from GameSettings.getInstance() and separate from the settings passed to the
     * constructor. The toggles read and write this one, while button feedback uses settings.
     */
    GameSettings sharedSettings;

    public PauseDialog(Activity context, SoundManager soundManager, GameSettings settings) {
        super(context, soundManager, settings, R.layout.you_pause_dialog);
        this.sharedSettings = GameSettings.getInstance();
    }

    /**
     * Each navigation button gives feedback through LayoutUtils, dismisses, then notifies the
     * listener: continue calls onResume, restart onCreate, back onStart.
     */
    private void onContinue(final Activity activity, ActivityLifecycleListener listener, final View v) {
        LayoutUtils.playButtonFeedback(activity, this.settings, this.soundManager);
        this.dismiss();
        listener.onResume(activity);
    }

    private void onRestart(final Activity activity, ActivityLifecycleListener listener, final View v) {
        LayoutUtils.playButtonFeedback(activity, this.settings, this.soundManager);
        this.dismiss();
        listener.onCreate(activity);
    }

    private void onBack(final Activity activity, ActivityLifecycleListener listener, final View v) {
        LayoutUtils.playButtonFeedback(activity, this.settings, this.soundManager);
        this.dismiss();
        listener.onStart(activity);
    }

    private void onMusicToggle(final Activity activity, final View v) {
        // The order is flip, redraw, save, then feedback, so the icon always matches the flag that
        // was just saved. The dialog stays open and the listener is not told.
        sharedSettings.musicOn = !sharedSettings.musicOn;
        refreshToggleIcons();
        this.sharedSettings.savePreferences(getContext());
        LayoutUtils.playButtonFeedback(activity, this.settings, this.soundManager);
    }

    private void onEffectsToggle(final Activity activity, final View v) {
        // Same order as onMusicToggle, applied to the effects flag.
        sharedSettings.effectsOn = !sharedSettings.effectsOn;
        refreshToggleIcons();
        this.sharedSettings.savePreferences(getContext());
        LayoutUtils.playButtonFeedback(activity, this.settings, this.soundManager);
    }

    @Override
    public void setupDialog(Activity activity, final ActivityLifecycleListener listener) {
        // Unlike LoseDialog and WinDialog, no sound is played here or in show.
        listener.onStop(activity);
        this.continueButton = this.findViewById(R.id.buttonContinue);
        this.continueButton.setOnClickListener(v -> this.onContinue(activity, listener, v));
        this.restartButton = this.findViewById(R.id.buttonRestart);
        this.restartButton.setOnClickListener(v -> this.onRestart(activity, listener, v));
        this.backButton = this.findViewById(R.id.buttonBack);
        this.backButton.setOnClickListener(v -> this.onBack(activity, listener, v));
        this.musicToggle = this.findViewById(R.id.buttonMusicOnOff);
        this.musicToggle.setOnClickListener(v -> this.onMusicToggle(activity, v));
        this.effectsToggle = this.findViewById(R.id.buttonEffectsOnOff);
        this.effectsToggle.setOnClickListener(v -> this.onEffectsToggle(activity, v));
        this.pauseImage = this.findViewById(R.id.imagePause);

        this.fadeIn = new AlphaAnimation(0.0f, 1.0f);
        this.fadeIn.setDuration(4000);
        this.fadeIn.setInterpolator(new BounceInterpolator());
        super.setupDialog(activity, listener);
    }

    /**
     * Needs the buttons found in setupDialog. Each icon follows its flag in sharedSettings.
     */
    public void refreshToggleIcons() {
        // Called from show and after each toggle, so the icons match the shared flags each time
        // the dialog appears, even if the flags changed while it was hidden.
        if (this.sharedSettings.musicOn) {
            this.musicToggle.setImageResource(R.drawable.music_on_black_24dp);
        } else {
            this.musicToggle.setImageResource(R.drawable.music_off_black_24dp);
        }
        if (this.sharedSettings.effectsOn) {
            this.effectsToggle.setImageResource(R.drawable.sound_effects_on_24dp);
        } else {
            this.effectsToggle.setImageResource(R.drawable.sound_effects_off_24dp);
        }
    }

    @Override
    public void show() {
        // The fade starts before super.show, the reverse of WinDialog, which shows first and
        // animates afterwards.
        this.pauseImage.startAnimation(this.fadeIn);
        this.refreshToggleIcons();
        super.show();
    }
}
