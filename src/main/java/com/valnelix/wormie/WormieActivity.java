/*
 * Base for the game's secondary screens: each gets a full screen window without a title, and the
 * escape key is handled as back on both key down and key up. The lifecycle overrides only add log
 * lines around the platform behaviour.
 */
package com.valnelix.wormie;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import util.DebugLog;

abstract class WormieActivity extends Activity {

    private final String tag = "WormieActivity";

    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(tag, "onCreate starts");
        super.onCreate(savedInstanceState);
        // These window requests come before the subclass calls setContentView, as
        // requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DebugLog.info(tag, "onCreate ends");
    }

    /**
     * Escape reaches the base class as back, so both keys get the same default handling. The event
     * object is passed on unchanged.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DebugLog.info(tag, "onKeyDown, keyCode = " + keyCode + " keyEvent = " + event);
        if(keyCode==KeyEvent.KEYCODE_ESCAPE)keyCode=KeyEvent.KEYCODE_BACK;
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        DebugLog.info(tag, "onKeyUp, keyCode = " + keyCode + " keyEvent = " + event);
        // Remapping key up as well as key down gives the base class a matching back press and
        // release.
        if(keyCode==KeyEvent.KEYCODE_ESCAPE)keyCode=KeyEvent.KEYCODE_BACK;
        return super.onKeyUp(keyCode, event);
    }

    protected void onPause() {
        DebugLog.info(tag, "onPause called");
        super.onPause();
    }

    protected void onResume() {
        DebugLog.info(tag, "onResume called");
        super.onResume();
    }

    protected void onStart() {
        DebugLog.info(tag, "onStart called");
        super.onStart();
    }

    protected void onStop() {
        DebugLog.info(tag, "onStop called");
        super.onStop();
    }
}
