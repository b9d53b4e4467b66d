package com.valnelix.wormie;

import app.screen.BaseGameView;
import app.screen.EndScreen;

/**
 * Final screen after the last level.
 */
public class WinningActivity extends GameViewActivity {
    protected BaseGameView createView() {
        return new EndScreen(this, this);
    }
}
