package com.valnelix.wormie;

import android.os.Bundle;

import app.screen.BaseGameView;

/**
 * Hosts one of the menu views. Sound exists only between resume and pause, so the view follows
 * both.
 */
abstract class GameViewActivity extends WormieActivity {
    private BaseGameView view;

    protected abstract BaseGameView createView();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.view = createView();
        setContentView(this.view);
    }

    protected void onPause() {
        this.view.pause();
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        this.view.resume();
    }
}
