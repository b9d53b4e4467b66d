package com.valnelix.wormie;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.screen.GameSettings;

import com.valnelix.wormie.game_framework.SoundManager;

/**
 * Audio exists only between onResume and onPause, so the button handlers must only run while the
 * screen is resumed.
 */
public class OtherApplicationsActivity extends WormieActivity {
    GameSettings gameData  = GameSettings.getInstance();
    protected SoundManager audioPlayer;
    /**
     * Every button gives haptic feedback plus the button sound from the current sound manager.
     */
    private void playButtonSound() {
        this.gameData.haptics.vibrate();
        this.audioPlayer.playSoundEffect(this, SoundManager.Sound.BUTTON_PUSH);
    }

    /**
     * A new sound manager is built on each resume from the current music and effects settings.
     */
    public void initAudio(){
        audioPlayer = new SoundManager(this,this.gameData.musicOn, this.gameData.effectsOn, 1);
    }

    public void releaseAudio(){
         if(audioPlayer != null) audioPlayer.release();
    }

    public void onClickAdDMN(View paramView) {
        playButtonSound();
        Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.acmegames.damone"));
        startActivity(localIntent);
    }

    public void onClickAdFTM(View paramView)
    {playButtonSound();
        Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.indiedev.fasterthanmorse"));
        startActivity(localIntent);
    }

    /**
     * This handler only vibrates and plays no button sound.
     */
    public void onClickAdGPD(View paramView) {
        gameData.haptics.vibrate();
        Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.acmegames.gpd"));
        startActivity(localIntent);
    }

    public void onClickAdHMB(View paramView)
    {
        playButtonSound();
        Intent localIntent = new Intent ("android.intent.action.VIEW", Uri.parse("market://details?id=com.acmegames.hammurabi"));
        startActivity(localIntent);
    }

    public void onClickAdLL(View paramView) {
        playButtonSound();
        Intent localIntent = new Intent( "android.intent.action.VIEW", Uri.parse("market://details?id=com.acmegames.moonlanding"));
        startActivity(localIntent);
    }

    public void onClickAdSPT(View paramView) {
        playButtonSound();
        Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.indiedev.discreettimer"));
        startActivity(localIntent);
    }

    public void onClickAdWEB(View paramView) {
        playButtonSound();
        Intent localIntent = new Intent( "android.intent.action.VIEW", Uri.parse(getString(R.string.valnelix_web_ad)));
        startActivity(localIntent);
    }

    /**
     * This opens a chooser for a prefilled bug-report email, with the app name and version in the
     * body. If no app resolves the mailto intent, the chooser gets a store page intent instead.
     */
    public void onClickReportBug(View view) {
        playButtonSound();
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", getString(R.string.valnelixEmail), null));
        intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name) + getString(R.string.valnelixSubject));
        intent.putExtra("android.intent.extra.TEXT", String.format(getString(R.string.valnelixBody), new Object[]{getString(R.string.app_name), gameData.versionName}));
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.acmegames.moonlanding"));
        }
        startActivity(Intent.createChooser(intent, getString(R.string.emailMe)));
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_other_applications);
    }

    public boolean onCreateOptionsMenu(Menu paramMenu) {
        getMenuInflater().inflate(R.menu.other_applications, paramMenu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        if (paramMenuItem.getItemId() == 16908332) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }

    /**
     * Audio is released before the framework pause and rebuilt in onResume.
     */
    protected void onPause() {
       releaseAudio();
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        initAudio();
    }
}
