/*
 * Runs one level in full screen by hosting a single GameLevelView and passing lifecycle callbacks,
 * keys and saved state on to it. startLevel is the entry point: it puts the level number into the
 * intent, and onCreate reads it back.
 */
package com.valnelix.wormie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import util.DebugLog;

public class GameLevelActivity extends WormieActivity {
    private static final String TAG = GameLevelActivity.class.getSimpleName();
    private GameLevelView levelView;

    /**
     * The extra key must match the one read in onCreate; a different spelling would fall back to
     * level 0.
     */
    public static void startLevel(Context context, int levelNumber) {
        Intent intent = new Intent(context, GameLevelActivity.class);
        intent.putExtra("LevelNumber", levelNumber);
        context.startActivity(intent);
    }

    /**
     * Back never leaves the level directly: it pauses the game thread and opens the pause menu,
     * whose buttons decide what happens next.
     */
    public void onBackPressed() {
        this.levelView.showPauseMenu();
    }


    protected void onCreate(Bundle savedState) {
        DebugLog.info(TAG, "onCreate");
        super.onCreate(savedState);
        int levelNumber = getIntent().getIntExtra("LevelNumber", 0);
        this.levelView = new GameLevelView(this, savedState, levelNumber);
        setContentView(this.levelView);
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The view's control gets the first chance at every key, and only keys it does not consume
        // reach the base class, which maps escape to back.
        if(this.levelView.handleKeyDown(keyCode,event)){
              return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    protected void onPause() {
        // The view swaps in a silent sound manager here; the game thread itself stops later, when
        // the surface is destroyed.
        this.levelView.pause();
        super.onPause();
    }


    protected void onRestoreInstanceState(Bundle state) {
        DebugLog.info(TAG, "onRestoreInstanceState");
        // The same bundle already reached the view's constructor; here it is applied again to
        // status bar, player and level.
        this.levelView.restoreViewState(state);
        super.onRestoreInstanceState(state);
    }


    protected void onResume() {
        super.onResume();
        // resume builds a fresh game thread, which only starts once surfaceCreated fires.
        this.levelView.resume();
    }

    protected void onSaveInstanceState(Bundle outState) {
        DebugLog.info(TAG, "onSaveInstanceState");
        this.levelView.saveViewState(outState);
        super.onSaveInstanceState(outState);
    }

    protected void onStart() {
        super.onStart();
    }
    protected void onStop() {
        super.onStop();
    }
}
