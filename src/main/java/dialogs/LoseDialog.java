/*
 * Shows the losing popup. setupDialog notifies the listener, wires the restart and back buttons,
 * builds the fade-in and plays the lost sound; show then starts that fade on ripImage. setupDialog
 * must run before show, since ripImage and fadeIn are null until it does.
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
 * it's a you lose dialog.
 */
public class LoseDialog extends GameDialog {
	ImageButton restartButton;
	ImageButton backButton;
	Animation fadeIn;
	ImageView ripImage;

	public LoseDialog(Activity context, SoundManager soundManager, GameSettings settings) {
		super(context, soundManager, settings, R.layout.you_lose_dialog);
	}

	/**
	 * Each button gives feedback through LayoutUtils, dismisses, then notifies the listener:
	 * restart calls onCreate, back calls onStart.
	 */
	private void onRestart(Activity activity, ActivityLifecycleListener listener, View v) {
		LayoutUtils.playButtonFeedback(activity, this.settings, this.soundManager);
		this.dismiss();
		listener.onCreate(activity);
	}

	private void onBack(Activity activity, final ActivityLifecycleListener listener, View v) {
		LayoutUtils.playButtonFeedback(activity, this.settings, this.soundManager);
		this.dismiss();
		listener.onStart(activity);
	}

	@Override
	public void setupDialog(Activity activity, final ActivityLifecycleListener listener) {
		// The listener is told onStop first, before any button is wired or the dialog is shown.
		listener.onStop(activity);
		this.restartButton = this.findViewById(R.id.buttonRestart);
		this.restartButton.setOnClickListener(v -> this.onRestart(activity, listener, v));
		this.backButton = this.findViewById(R.id.buttonBack);
		this.backButton.setOnClickListener(v -> this.onBack(activity, listener, v));
		this.ripImage = this.findViewById(R.id.imageRIP);

		this.fadeIn = new AlphaAnimation(0.0f, 1.0f);
		// Fades alpha from 0 to 1 over 4000 ms. The bounce interpolator makes the opacity rise and
		// dip back a few times near the end before it reaches 1.
		this.fadeIn.setDuration(4000);
		this.fadeIn.setInterpolator(new BounceInterpolator());
		// The lost sound plays during setup rather than in show.
		soundManager.playSoundEffectFromContext(SoundManager.Sound.GAME_LOST);
		super.setupDialog(activity, listener);
	}

	@Override
	public void show() {
		this.ripImage.startAnimation(this.fadeIn);
		super.show();
	}
}
