/*
 * Lists other apps and contact options. Each button handler vibrates, most also play a click
 * sound, and then they open a store page, a web page or an email chooser. The sound manager exists
 * only between onResume and onPause, so the handlers rely on being called while the activity is
 * resumed.
 */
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

public class OtherApplicationsActivity extends WormieActivity {
    GameSettings gameData  = GameSettings.getInstance();
    protected SoundManager audioPlayer;
    private void playButtonSound() {
        // The vibration comes first; the sound needs audioPlayer, which initAudio built.
        this.gameData.haptics.vibrate();
        this.audioPlayer.playSoundEffect(this, SoundManager.Sound.BUTTON_PUSH);
    }

    public void initAudio(){
        audioPlayer = new SoundManager(this,this.gameData.musicOn, this.gameData.effectsOn, 1);
    }

    public void releaseAudio(){
         // The manager is released on each pause and rebuilt on each resume, so sound settings
         // changed elsewhere take effect on return.
         if(audioPlayer != null) audioPlayer.release();
    }

    public void onClickAdDMN(View view) {
        playButtonSound();
        // The market scheme opens the store's details page for the package id given in the query.
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.acmegames.damone"));
        startActivity(storeIntent);
    }

    public void onClickAdFTM(View view)
    {playButtonSound();
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.indiedev.fasterthanmorse"));
        startActivity(storeIntent);
    }

    public void onClickAdGPD(View view) {
        // This handler vibrates but plays no click sound.
        gameData.haptics.vibrate();
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.acmegames.gpd"));
        startActivity(storeIntent);
    }

    public void onClickAdHMB(View view)
    {
        playButtonSound();
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.acmegames.hammurabi"));
        startActivity(storeIntent);
    }

    public void onClickAdLL(View view) {
        playButtonSound();
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.acmegames.moonlanding"));
        startActivity(storeIntent);
    }

    public void onClickAdSPT(View view) {
        playButtonSound();
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.indiedev.discreettimer"));
        startActivity(storeIntent);
    }

    public void onClickAdWEB(View view) {
        playButtonSound();
        // The web address comes from a string resource rather than being built here.
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.valnelix_web_ad)));
        startActivity(webIntent);
    }

    public void onClickReportBug(View view) {
        playButtonSound();
        // ACTION_SENDTO with a mailto Uri limits the targets to email apps; the address comes from
        // resources.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.valnelixEmail), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + getString(R.string.valnelixSubject));
        // The body template receives the app name and the version name, in that order.
        intent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.valnelixBody), getString(R.string.app_name), gameData.versionName));
        // When no installed app can handle the email, the intent is replaced by a store page view.
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.acmegames.moonlanding"));
        }
        // createChooser lets the user pick the handling app each time.
        startActivity(Intent.createChooser(intent, getString(R.string.emailMe)));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_applications);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.other_applications, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes to the parent activity declared for this one.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onPause() {
       releaseAudio();
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        initAudio();
    }
}
