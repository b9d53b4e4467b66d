/*
 * Title screen laid out in fixed 800 by 480 coordinates: a background, artwork, a version label
 * and five image buttons, all registered with the inherited dispatcher. Every button shares one
 * click handler that plays the press sound and returns false. Each button also has its own cancel
 * handler that opens a different activity: level selection, statistics, help, other applications
 * or settings. The statistics button is gated on debugMode, both inside its handler and through
 * the enabled state refreshed on every resume.
 */
package app.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;

import com.valnelix.wormie.HowToPlayActivity;
import com.valnelix.wormie.OtherApplicationsActivity;
import com.valnelix.wormie.R;
import com.valnelix.wormie.SelectGameActivity;
import com.valnelix.wormie.SettingsActivity;
import com.valnelix.wormie.Statistics;

import ui.BitmapSprite;
import ui.CheckButton;
import ui.EventHandler;
import ui.TextLabel;

public class MainMenuView extends BaseGameView {

    protected BitmapSprite titleBackground = new BitmapSprite(R.drawable.title_background, this);
    protected BitmapSprite wormImage = new BitmapSprite(R.drawable.nerdy_worm, this);
    protected BitmapSprite logo = new BitmapSprite(R.drawable.logo_256_small, this);

    /**
     * Field initializers run after the BaseGameView constructor has loaded preferences, so
     * versionName is already set when this label text is built.
     */
    protected TextLabel versionText = new TextLabel(getResources().getString(R.string.textVer) + " " + settings.versionName, this);
    protected CheckButton newGameButton;
    protected CheckButton statsButton;
    protected CheckButton helpButton;
    protected CheckButton favoritesButton;
    protected CheckButton settingsButton;

    public MainMenuView(Context context) {
        super(context);

        // Final reference that the anonymous handlers use to reach the private methods below.
        final MainMenuView menu = this;
        EventHandler clickHandler = new EventHandler() {
            public boolean handle(Object sender) {
                return menu.onButtonPressed(sender);
            }
        };

        newGameButton = new CheckButton(R.drawable.button_new_game_pressed, R.drawable.button_new_game, this);
        newGameButton.setClickHandler(clickHandler);
        newGameButton.setCancelHandler(new EventHandler() {
            public boolean handle(Object sender) {
                return menu.onSelectGame(sender);
            }
        });
        statsButton = new CheckButton(R.drawable.button_stastistics_pressed, R.drawable.button_stastistics, this);
        statsButton.setClickHandler(clickHandler);
        statsButton.setCancelHandler(new EventHandler() {
            public boolean handle(Object sender) {
                return menu.onStatistics(sender);
            }
        });

        helpButton = new CheckButton(R.drawable.ic_help_red, R.drawable.ic_help_white, this);
        helpButton.setClickHandler(clickHandler);
        helpButton.setCancelHandler(new EventHandler() {
            public boolean handle(Object sender) {
                return menu.onHelp(sender);
            }
        });

        favoritesButton = new CheckButton(R.drawable.ic_favorite_red, R.drawable.ic_favorite_white, this);
        favoritesButton.setClickHandler(clickHandler);
        favoritesButton.setCancelHandler(new EventHandler() {
            public boolean handle(Object sender) {
                return menu.onFavorites(sender);
            }
        });
        settingsButton = new CheckButton(R.drawable.ic_settings_red, R.drawable.ic_settings_white, this);
        settingsButton.setClickHandler(clickHandler);
        settingsButton.setCancelHandler(new EventHandler() {
            public boolean handle(Object sender) {
                return menu.onSettings(sender);
            }
        });


        this.titleBackground.reloadBitmap();
        newGameButton.loadBitmaps();
        favoritesButton.loadBitmaps();
        wormImage.reloadBitmap();
        statsButton.loadBitmaps();
        helpButton.loadBitmaps();
        settingsButton.loadBitmaps();
        this.versionText.reloadText();

        // Bounds assume an 800 by 480 layout. The bottom-right corner ends up holding three
        // 80-pixel squares: help at 560–640, favorites at 640–720 and settings at 720–800.
        this.titleBackground.setBoundsRaw(new Rect(0,0,800,480));
        this.wormImage.setBoundsRaw(new Rect(50,50,225,300));
        this.logo.setBoundsRaw(new Rect(400,0,800,96));
        this.newGameButton.setBounds(new Rect(275,100,525,350));
        this.statsButton.setBounds(new Rect(100,0,700,50));
        this.helpButton.setBounds(new Rect(200,0,300,20));
        this.settingsButton.setBounds(new Rect(720,400,800,480));
        this.favoritesButton.setBounds(new Rect(640,400,720,480));
        this.helpButton.setBounds(new Rect(560,400,640,480));
        this.versionText.setBoundsRaw(new Rect(0,460,800,480));

        // Each item is handed to the dispatcher that BaseGameView uses for drawing, resizing and
        // touch, starting with the full-screen background.
        sceneManager.accept(this.titleBackground);
        sceneManager.accept(this.newGameButton);
        sceneManager.accept(this.wormImage);
        sceneManager.accept(this.logo);
        sceneManager.accept(this.statsButton);
        sceneManager.accept(this.helpButton);
        sceneManager.accept(this.settingsButton);
        sceneManager.accept(this.favoritesButton);
        sceneManager.accept(this.versionText);
	}

    private boolean onButtonPressed(Object sender) {
        // soundManager is only assigned by startSoundManager, which normally runs through resume.
        soundManager.playButtonPressSound(getContext());
        return false;
    }

    private boolean onSelectGame(Object sender) {
        // Each launcher starts its activity from the view's context and returns true.
        Intent selectGameIntent = new Intent(getContext(), SelectGameActivity.class);
        getContext().startActivity(selectGameIntent);
        return true;
    }
    private boolean onStatistics(Object sender) {
        // With debugMode off, the press is consumed without opening anything.
        if(settings.debugMode) {
            Intent statisticsIntent = new Intent(getContext(), Statistics.class);
            getContext().startActivity(statisticsIntent);
        }
        return true;
    }

    private boolean onHelp(Object sender) {
        Intent helpIntent;
        // When the device reports the feature, help opens through ACTION_VIEW on a URL formed by
        // joining the base URL and the prefixed asset name. For example, base "B" and prefix "p"
        // give "Bp-how_to_play.html". Otherwise the bundled HowToPlayActivity is started.
        if(settings.hasHpeFeature()) {
            String url = getResources().getString(R.string.help_base_url) + settings.getAssetName("how_to_play.html");
            helpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else {
            helpIntent = new Intent(getContext(), HowToPlayActivity.class);
        }
        getContext().startActivity(helpIntent);
        return true;
    }
    private boolean onFavorites(Object sender) {
        Intent otherAppsIntent = new Intent(getContext(), OtherApplicationsActivity.class);
        getContext().startActivity(otherAppsIntent);
        return true;
    }
    private boolean onSettings(Object sender) {
        Intent settingsIntent = new Intent(getContext(), SettingsActivity.class);
        getContext().startActivity(settingsIntent);
        return true;
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        // super.resume reloads preferences first, so a debugMode change made on the settings
        // screen is applied here.
        super.resume();
        statsButton.setEnabledState(settings.debugMode);
    }
}
