package com.valnelix.wormie;

import app.screen.BaseGameView;
import app.screen.OptionsScreen;

/**
 * Settings screen.
 */
public class SettingsActivity extends GameViewActivity {
    protected BaseGameView createView() {
        return new OptionsScreen(this);
    }
}
