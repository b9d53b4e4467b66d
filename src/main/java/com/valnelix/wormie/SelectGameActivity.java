package com.valnelix.wormie;

import android.os.Bundle;

import app.screen.SelectGameView;

/**
 * Level select screen. Sound exists only between resume and pause, so the view follows both.
 */
public class SelectGameActivity extends WormieActivity {
    private SelectGameView view;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.view = new SelectGameView(this);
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
