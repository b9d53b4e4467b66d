package com.valnelix.wormie;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import util.DebugLog;

/**
 * Base for the game screens. It requests the window features before any subclass calls
 * setContentView.
 */
abstract class WormieActivity extends Activity {

    private final String tag = "WormieActivity";

    protected void onCreate(Bundle paramBundle) {
        DebugLog.info(tag, "onCreate starts");
        super.onCreate(paramBundle);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        DebugLog.info(tag, "onCreate ends");
    }

    /**
     * Key code 111 reaches the base class as 4, so both keys get the same default handling. The
     * event object is passed on unchanged.
     */
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        DebugLog.info(tag, "onKeyDown, keyCode = " + paramInt + " keyEvent = " + paramKeyEvent);
        new KeyEvent(paramKeyEvent);
        if(paramInt==111)paramInt=4;
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent) {
        DebugLog.info(tag, "onKeyDown, keyCode = " + paramInt + " keyEvent = " + paramKeyEvent);
        new KeyEvent(paramKeyEvent);
        if(paramInt==111)paramInt=4;
        return super.onKeyUp(paramInt, paramKeyEvent);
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
