/*
 * Shows statistics for 24 levels, each in its own text view. The views are bound once in onCreate
 * and refreshed from the saved level progress every time the screen starts. A button opens the
 * final winning screen.
 */
package com.valnelix.wormie;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import app.screen.GameSettings;

public class Statistics extends WormieActivity {

    GameSettings gameData  = GameSettings.getInstance();

    /**
     * Index i holds the view for level i + 1; the size must match the loop bound in
     * refreshStatistics and the 24 bindings in onCreate.
     */
    private TextView[] winsViews=new TextView[24];
    public void refreshStatistics() {
        for(int i=0;i<24;i++)
        {
            // Levels are numbered from 1, so index 0 shows level 1 and index 23 shows level 24.
            winsViews[i].setText(gameData.levelProgress.statsForLevel(i+1).describeStats());
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        winsViews[0] = findViewById(R.id.Wins1);
        winsViews[1] = findViewById(R.id.Wins2);
        winsViews[2] = findViewById(R.id.Wins3);
        winsViews[3] = findViewById(R.id.Wins4);
        winsViews[4] = findViewById(R.id.Wins5);
        winsViews[5] = findViewById(R.id.Wins6);
        winsViews[6] = findViewById(R.id.Wins7);
        winsViews[7] = findViewById(R.id.Wins8);
        winsViews[8] = findViewById(R.id.Wins9);
        winsViews[9] = findViewById(R.id.Wins10);
        winsViews[10] = findViewById(R.id.Wins11);
        winsViews[11] = findViewById(R.id.Wins12);
        winsViews[12] = findViewById(R.id.Wins13);
        winsViews[13] = findViewById(R.id.Wins14);
        winsViews[14] = findViewById(R.id.Wins15);
        winsViews[15] = findViewById(R.id.Wins16);
        winsViews[16] = findViewById(R.id.Wins17);
        winsViews[17] = findViewById(R.id.Wins18);
        winsViews[18] = findViewById(R.id.Wins19);
        winsViews[19] = findViewById(R.id.Wins20);
        winsViews[20] = findViewById(R.id.Wins21);
        winsViews[21] = findViewById(R.id.Wins22);
        winsViews[22] = findViewById(R.id.Wins23);
        winsViews[23] = findViewById(R.id.Wins24);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.statistics, menu);
        return true;
    }

    @Override
    protected void onStart(){
        // This runs after onCreate has bound all the views, so every start, including a return
        // from another screen, shows current numbers.
        refreshStatistics();
        super.onStart();
    }

    public void showWinningActivity(View view)
    {   Intent winningIntent = new Intent(this, WinningActivity.class);
        startActivity(winningIntent);
    }
}
