package com.valnelix.wormie;

import app.screen.BaseGameView;
import app.screen.SelectGameView;

/**
 * Level select screen.
 */
public class SelectGameActivity extends GameViewActivity {
    protected BaseGameView createView() {
        return new SelectGameView(this);
    }
}
