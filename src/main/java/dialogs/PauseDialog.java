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
     * Always the GameSettings singleton. The sound toggles read and save through it, while the
     * navigation buttons pass the constructor's settings to LayoutUtils.
     */
    GameSettings settings2;

    public PauseDialog(Activity context, SoundManager game, GameSettings settings) {
        super(context, game, settings, R.layout.you_pause_dialog);
        this.settings2 = GameSettings.getInstance();
    }

    /**
     * Each navigation button pauses through LayoutUtils, dismisses, then notifies the listener:
     * continue calls onResume, restart onCreate, back onStart.
     */
    private void onContinue(final Activity activity, ActivityLifecycleListener listener, final View v) {
        LayoutUtils.onPause(activity, this.settings, this.game);
        this.dismiss();
        listener.onResume(activity);
    }

    private void onRestart(final Activity activity, ActivityLifecycleListener listener, final View v) {
        LayoutUtils.onPause(activity, this.settings, this.game);
        this.dismiss();
        listener.onCreate(activity);
    }

    private void onBack(final Activity activity, ActivityLifecycleListener listener, final View v) {
        LayoutUtils.onPause(activity, this.settings, this.game);
        this.dismiss();
        listener.onStart(activity);
    }

    /**
     * Flips the flag, updates the icon and saves it. The dialog stays open.
     */
    private void onMusicToggle(final Activity activity, final View v) {
        settings2.musicOn = !settings2.musicOn;
        refreshToggleIcons();
        this.settings2.savePreferences(getContext());
        LayoutUtils.onPause(activity, this.settings, this.game);
    }

    private void onEffectsToggle(final Activity activity, final View v) {
        settings2.effectsOn = !settings2.effectsOn;
        refreshToggleIcons();
        this.settings2.savePreferences(getContext());
        LayoutUtils.onPause(activity, this.settings, this.game);
    }

    /**
     * Must run before show(), which uses pauseImage, fadeIn and the toggle buttons. The listener
     * is told onStop first.
     */
    @Override
    public void setupDialog(Activity activity, final ActivityLifecycleListener listener) {
        listener.onStop(activity);
        this.continueButton = (ImageButton) this.findViewById(R.id.buttonContinue);
        this.continueButton.setOnClickListener((((v) -> this.onContinue(activity, listener, v))));
        this.restartButton = (ImageButton) this.findViewById(R.id.buttonRestart);
        this.restartButton.setOnClickListener((((v) -> this.onRestart(activity, listener, v))));
        this.backButton = (ImageButton) this.findViewById(R.id.buttonBack);
        this.backButton.setOnClickListener((((v) -> this.onBack(activity, listener, v))));
        this.musicToggle = (ImageButton) this.findViewById(R.id.buttonMusicOnOff);
        this.musicToggle.setOnClickListener((((v) -> this.onMusicToggle(activity, v))));
        this.effectsToggle = (ImageButton) this.findViewById(R.id.buttonEffectsOnOff);
        this.effectsToggle.setOnClickListener((((v) -> this.onEffectsToggle(activity, v))));
        this.pauseImage = (ImageView) this.findViewById(R.id.imagePause);

        this.fadeIn = new AlphaAnimation(0.0f, 1.0f);
        this.fadeIn.setDuration(4000);
        this.fadeIn.setInterpolator(new BounceInterpolator());
        super.setupDialog(activity, listener);
    }

    /**
     * Needs the buttons found in setupDialog. Each icon follows its flag in settings2.
     */
    public void refreshToggleIcons() {
        if (this.settings2.musicOn) {
            this.musicToggle.setImageResource(R.drawable.music_on_black_24dp);
        } else {
            this.musicToggle.setImageResource(R.drawable.music_off_black_24dp);
        }
        if (this.settings2.effectsOn) {
            this.effectsToggle.setImageResource(R.drawable.sound_effects_on_24dp);
        } else {
            this.effectsToggle.setImageResource(R.drawable.sound_effects_off_24dp);
        }
    }

    @Override
    public void show() {
        // Icons are refreshed on every show so they match the stored flags when the dialog opens.
        this.pauseImage.startAnimation(this.fadeIn);
        this.refreshToggleIcons();
        super.show();
    }
}
