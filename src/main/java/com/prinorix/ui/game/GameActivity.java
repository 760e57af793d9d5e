package com.prinorix.ui.game;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinorix.entity.Game;
import com.estrellatv.R;

import app.ui.actions.LocaleBaseActivity;

/**
 * Plays a web game full screen: the game's page opens in a web view, in the orientation that the
 * game asks for.
 */
public class GameActivity extends LocaleBaseActivity {
    public static final String PARAM_GAME = "param_game";

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Game game = (Game) getIntent().getSerializableExtra(PARAM_GAME);
        if (game == null || game.getUrl() == null) {
            finish();
            return;
        }
        if ("landscape".equalsIgnoreCase(game.getOrientation())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if ("portrait".equalsIgnoreCase(game.getOrientation())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(R.layout.activity_game);
        webView = findViewById(R.id.gameWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(game.getUrl());
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
