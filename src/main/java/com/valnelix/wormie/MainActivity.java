/*
 * Shows the main menu in full screen. Each time the activity starts, it chooses between a one-time
 * licence prompt, a news prompt after a version change, or plain counting of app starts. The
 * shared GameSettings singleton holds the preferences that every branch reads and saves.
 */
package com.valnelix.wormie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import app.screen.GameSettings;
import app.screen.MainMenuView;

import util.DebugLog;

public class MainActivity extends Activity {
    private MainMenuView mainView;
    private GameSettings gameData = GameSettings.getInstance();

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logging is enabled before anything else, so later setup is logged.
        DebugLog.enable();
        super.onCreate(savedInstanceState);

        gameData.initVibrator(this);
        gameData.loadPreferences(this);

        this.mainView = new MainMenuView(this);
        // requestWindowFeature must run before setContentView, and the order here keeps that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(mainView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    protected void onPause() {
        this.mainView.pause();
        super.onPause();
    }


    protected void onResume() {
        super.onResume();
        this.mainView.resume();
    }

    protected void onStart() {
        super.onStart();

        // Preferences are reloaded on every start, so the checks below see values saved by other
        // screens.
        gameData.loadPreferences(this);

        if(gameData.isFirstStart())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(getString(R.string.textLicense));
            builder.setMessage(getString(R.string.textLicenseAgreement));
            // With setCancelable false and a key listener that consumes every key, only the two
            // buttons can close the dialog.
            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.textOK),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();

                    Toast.makeText(MainActivity.this, getString(R.string.textEnjoy), Toast.LENGTH_SHORT).show();
                    // do not show this more than once
                    gameData.incrementAppStarts();
                    gameData.markVersionSeen();
                    gameData.savePreferences(MainActivity.this);
                }
            });
            builder.setNegativeButton(getString(R.string.textGoAway),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                   // Declining closes the main screen; nothing from the dialog is saved, beyond
                   // the save at the end of onStart.
                   finish();
                   dialog.dismiss();
                }
            });


            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;}
              });

            builder.create().show();
        }
         else if(!gameData.isVersionChanged())
        {
               // A zero date means it was never set, so the first ordinary start stores the
               // current time instead of counting the start.
               if(gameData.dateLastRate==0)
               {
                   gameData.dateLastRate=System.currentTimeMillis();
                   gameData.savePreferences(this);

               }
            else{
                   gameData.incrementAppStarts();
               }

           }
        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(getString(R.string.textNewsTitle));
            builder.setMessage(getString(R.string.textNews));
            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.textRead),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();

                    // do not show this more than once
                    gameData.markVersionSeen();
                    gameData.savePreferences(MainActivity.this);
                }
            });

            builder.create().show();
        }
        // This final save persists the counter from the ordinary branch. When a dialog is open, it
        // runs before the user answers, and the dialog's own save records the choice.
        gameData.savePreferences(this);
    }

    protected void onStop() {
        super.onStop();
    }
}
