package com.valnelix.wormie;

import android.os.Bundle;

import app.screen.EndScreen;

/**
 * Final screen after the last level. Sound exists only between resume and pause, so the view follows both.
 */
public class WinningActivity extends WormieActivity {
    private EndScreen view;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.view = new EndScreen(this, this);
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
