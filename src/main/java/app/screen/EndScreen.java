/*
 * Builds a fixed end-of-game scene in the constructor. Each sprite, label and button is created,
 * has its bitmaps loaded, gets bounds on an 800 by 480 layout and is then handed to the scene
 * manager, which the screen never touches again. Both buttons share one handler that vibrates and
 * plays the press sound. A second handler on each button performs its action. The Activity is
 * never kept as a field: only the close handler's lambda holds it. pause and resume wrap the base
 * class calls with stopping and starting the title music.
 */
package app.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;

import com.valnelix.wormie.OtherApplicationsActivity;
import com.valnelix.wormie.R;
import com.valnelix.wormie.game_framework.SoundManager;

import ui.BitmapSprite;
import ui.CheckButton;
import ui.TextLabel;

/**
 * Final screen with win and end art and two text lines. The favorite button leads to other
 * applications and the reset-drawn close button finishes the activity. Title music plays while it
 * is shown.
 */
public class EndScreen extends BaseGameView {

    protected BitmapSprite titleSprite;
    protected BitmapSprite wormSprite;
    protected BitmapSprite winSprite;
    protected BitmapSprite endSprite;
    protected TextLabel likeGameText;
    protected TextLabel sequelText;
    protected CheckButton favoriteButton;
    protected CheckButton closeButton;

	public EndScreen(Activity activity, Context context) {
		super(context);

        this.titleSprite = new BitmapSprite(R.drawable.title_background, this);
        this.wormSprite = new BitmapSprite(R.drawable.nerdy_worm, this);
        this.winSprite = new BitmapSprite(R.drawable.win, this);
        this.endSprite = new BitmapSprite(R.drawable.the_end_256, this);
        this.likeGameText = new TextLabel(context.getString(R.string.textYouLikeGame), this);
        this.sequelText = new TextLabel(context.getString(R.string.textSequel), this);

		this.favoriteButton = new CheckButton(R.drawable.ic_favorite_red, R.drawable.ic_favorite_white, this);
		// The click handler only gives feedback and returns false. The navigation itself is in the
		// handler passed to setCancelHandler.
		this.favoriteButton.setClickHandler((d)->{return this.onButtonPressed(d);});
		this.favoriteButton.setCancelHandler((d)->{return this.onOtherAppsClicked(d);});

		this.closeButton = new CheckButton(R.drawable.reset_red, R.drawable.reset_white, this);
		this.closeButton.setClickHandler((d)->{return this.onButtonPressed(d);});
		// onCloseClicked is static and gets the activity from this lambda, the only place the
		// constructor's activity parameter is kept.
		this.closeButton.setCancelHandler((d)->{return onCloseClicked(activity, d);});

        // Fill bitmap objects with loaded bitmap data.
		this.titleSprite.reloadBitmap();
		this.favoriteButton.loadBitmaps();
		this.wormSprite.reloadBitmap();
		this.winSprite.reloadBitmap();
		this.endSprite.reloadBitmap();
		this.closeButton.loadBitmaps();
		
        // Position the sprites, labels and buttons.
        this.titleSprite.setBoundsRaw(new Rect(0,0,800,480));
        this.wormSprite.setBoundsRaw(new Rect(50,50,225,300));
        this.winSprite.setBoundsRaw(new Rect(573,100,737,350));
        this.endSprite.setBoundsRaw(new Rect(283,50,537,200));
		this.likeGameText.setBoundsRaw(new Rect(190,280,537,310));
		this.sequelText.setBoundsRaw(new Rect(210,320,537,350));
        // An 80 by 80 button in the bottom right corner, ending at the 800 by 480 edges of the
        // title background.
        this.favoriteButton.setBounds(new Rect(720,400,800,480));
        // A 100 by 100 button at (355, 350), the same spot OptionsScreen uses for its reset
        // button.
        this.closeButton.setBounds(new Rect(355,350,355+100,350+100));

        // add the sprites, labels and buttons to the scene manager.
		this.sceneManager.accept(this.titleSprite);
		this.sceneManager.accept(this.wormSprite);
		this.sceneManager.accept(this.winSprite);
		this.sceneManager.accept(this.endSprite);
		this.sceneManager.accept(this.likeGameText);
		this.sceneManager.accept(this.sequelText);
		this.sceneManager.accept(this.favoriteButton);
		this.sceneManager.accept(this.closeButton);
	}

    private boolean onButtonPressed(Object data) {
        this.settings.haptics.vibrate();

        this.soundManager.playButtonPressSound(this.getContext());

        return false;
    }

	private boolean onOtherAppsClicked(Object data)
	{
		Intent otherAppsIntent = new Intent(this.getContext(),
				OtherApplicationsActivity.class);
        this.getContext().startActivity(otherAppsIntent);

        return true;
    }

    private static boolean onCloseClicked(Activity activity, Object data)
	{
		activity.finish();

		return true;
    }

	@Override
    public void pause() {
    	// Music stops before the base pause runs, and starts again only after the base resume has
    	// run.
    	this.soundManager.stopBackgroundMusic();
        super.pause();
    }

	@Override
    public void resume() {
        super.resume();
        this.soundManager.playBackgroundMusic(this.getContext(), SoundManager.Sound.TITLE_MUSIC);
    }
}
