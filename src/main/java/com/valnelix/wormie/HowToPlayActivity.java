package com.valnelix.wormie;

import android.os.Bundle;
import android.webkit.WebView;

import app.screen.GameSettings;

/**
 * Shows the help page from the assets, the local form of the page that the HPE feature opens.
 */
public class HowToPlayActivity extends WormieActivity {
    private WebView webView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.webView = new WebView(this);
        setContentView(this.webView);
        this.webView.loadUrl("file:///android_asset/" + GameSettings.getInstance().getAssetName("how_to_play.html"));
    }
}
