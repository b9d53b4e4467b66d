/*
 * Shows the winning popup with up to three stars. The caller sets the star count with setStars,
 * then calls setupDialog. setupDialog notifies the listener, wires the next, restart and back
 * buttons, and builds one animation per star from that count. show displays the dialog, starts the
 * star and fade animations and plays the won sound. Calling setStars after setupDialog has no
 * visible effect, since the images and animations are already chosen. setNextEnabled needs the
 * button found in setupDialog.
 */
package dialogs;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.screen.GameSettings;

import com.valnelix.wormie.R;
import com.valnelix.wormie.game_framework.ActivityLifecycleListener;
import com.valnelix.wormie.game_framework.SoundManager;

import util.LayoutUtils;

/**
 * it's a you win dialog.
 */
public class WinDialog extends GameDialog {

	ImageButton nextButton;
	ImageButton restartButton;
	ImageView star1Image;
	ImageView star2Image;
	ImageView star3Image;
	Animation star1Animation;
	Animation star2Animation;
	Animation star3Animation;
	ImageView winImage;
	Animation fadeIn;
	ImageButton backButton;
	/**
	 * Defaults to 0, so if setStars is never called, all three stars come out grey.
	 */
	int stars;

	public WinDialog(Activity context, SoundManager soundManager, GameSettings settings) {
		super(context, soundManager, settings, R.layout.you_won_dialog);
	}

	/**
	 * Each button gives feedback through LayoutUtils and dismisses, then notifies the listener:
	 * next calls onPause, restart onCreate, back onStart.
	 */
	private void onNext(Activity activity, final ActivityLifecycleListener listener, View v) {
		LayoutUtils.playButtonFeedback(activity, this.settings, this.soundManager);
		this.dismiss();
		listener.onPause(activity);
	}

	private void onRestart(Activity activity, final ActivityLifecycleListener listener, View v) {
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
		listener.onStop(activity);
		this.nextButton = this.findViewById(R.id.buttonNext);
		this.nextButton.setOnClickListener(v -> this.onNext(activity, listener, v));
		this.restartButton = this.findViewById(R.id.buttonRestart);
		this.restartButton.setOnClickListener(v -> this.onRestart(activity, listener, v));
		this.backButton = this.findViewById(R.id.buttonBack);
		this.backButton.setOnClickListener(v -> this.onBack(activity, listener, v));
		this.star1Image = this.findViewById(R.id.imageStar1);
		this.star2Image = this.findViewById(R.id.imageStar2);
		this.star3Image = this.findViewById(R.id.imageStar3);
		this.winImage = this.findViewById(R.id.imageWin);

		// Positions 1 to 3 are checked against a total of 3. With stars = 2, stars 1 and 2 are
		// gold and star 3 is grey.
		this.star1Animation = this.createStarAnimation(this.star1Image, stars, 1, 3);
		this.star2Animation = this.createStarAnimation(this.star2Image, stars, 2, 3);
		this.star3Animation = this.createStarAnimation(this.star3Image, stars, 3, 3);
		this.fadeIn = new AlphaAnimation(0.0f, 1.0f);
		this.fadeIn.setDuration(4000);
		this.fadeIn.setInterpolator(new BounceInterpolator());
		super.setupDialog(activity, listener);
	}

	public void setNextEnabled(boolean enable) {
		this.nextButton.setEnabled(enable);
	}

	public Animation createStarAnimation(ImageView view, int stars, int position, int total) {
		Animation result;
		// A star is gold only when stars is at least its position and at most total. A count above
		// total, such as 4, fails the second test and leaves every star grey, as does 0 or a
		// negative count.
		if (stars>=position && stars<=total) {
		    view.setImageResource(R.drawable.gold_star);
			// Scales from 4x down to 1x around the image centre, so the gold star shrinks into
			// place.
			result = new ScaleAnimation(4.0f, 1.0f, 4.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			// Holds the first frame (4x scale here, full transparency below) until the animation
			// starts.
			result.setFillBefore(true);
			result.setDuration(1000);
			result.setInterpolator(new BounceInterpolator());
	    }  else {
		    view.setImageResource(R.drawable.grey_star);
			result = new AlphaAnimation(0.0f, 1.0f);
			result.setFillBefore(true);
			result.setDuration(1000);
	    }
		return result;
	}

	public void setStars(int stars)
	{
		this.stars = stars;
	}

	@Override
	public void show() {
		// The dialog is shown before the animations start, and the won sound plays each time show
		// is called.
		super.show();
		this.star1Image.startAnimation(this.star1Animation);
		this.star2Image.startAnimation(this.star2Animation);
		this.star3Image.startAnimation(this.star3Animation);
		this.winImage.startAnimation(this.fadeIn);
		soundManager.playSoundEffectFromContext(SoundManager.Sound.GAME_WON);

	}

}
