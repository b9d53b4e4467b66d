package com.valnelix.wormie;

import android.os.Bundle;

import app.screen.OptionsScreen;

/**
 * Settings screen. Sound exists only between resume and pause, so the view follows both.
 */
public class SettingsActivity extends WormieActivity {
    private OptionsScreen view;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.view = new OptionsScreen(this);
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
