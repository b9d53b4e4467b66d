/*
 * Shared base for the game's popup dialogs. The constructor removes the title bar, inflates the
 * given layout, makes the dialog non-cancelable and keeps the sound manager and settings for
 * subclasses. Each subclass's setupDialog override calls this one last.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.Window;

import app.screen.GameSettings;

import com.valnelix.wormie.game_framework.ActivityLifecycleListener;
import com.valnelix.wormie.game_framework.SoundManager;

/**
 * Base dialog holding references to the sound manager and the game settings.
 */
abstract class GameDialog extends Dialog {

	GameSettings settings;

	SoundManager soundManager;

	public GameDialog(Activity context, SoundManager soundManager, GameSettings settings, int layoutId) {
		super(context);
		// Must come before setContentView, because Android rejects window features once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(layoutId);
		this.setCancelable(false);
		this.soundManager = soundManager;
		this.settings = settings;
	}

	public void setupDialog(Activity activity, ActivityLifecycleListener lifecycleListener) {
	    if (GameSettings.getInstance().hasHpeFeature()) {
	        // swallow the back and escape keys
	        setOnKeyListener(new DialogInterface.OnKeyListener() {
	            @Override
	            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	                // BACK and ESCAPE return true, so the dialog consumes them; any other key
	                // returns false and is handled normally.
	                if (keyCode == KeyEvent.KEYCODE_BACK) {
	                    return true; // pretend we've processed it
	                } else {
	                    return keyCode == KeyEvent.KEYCODE_ESCAPE;
	                }
	            }
	        });
	    }
	}
}
