package com.prinorix.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.prinorix.app.App;
import com.prinorix.init.InitializationService;
import com.estrellatv.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.analytics.ConsentController;
import app.deeplink.Router;
import app.event.InitialConfigHolder;
import app.media.PreferencesHelper;
import app.ui.actions.LocaleBaseActivity;
import app.ui.actions.SplashCallback;
import app.ui.actions.SplashFragmentTask;
import app.ui.actions.SplashRefreshTask;
import app.ui.actions.StartupTrackingTask;
import timber.log.Timber;

/**
 * The launcher screen. It shows the logo and a progress indicator while the app starts: it has
 * InitializationService run the bootstrap, then loads the configuration from the server, then
 * runs the consent prompt, shows the intro on the first launch, and finally starts the trackers
 * and hands over to the main screen. A link that opened the app
 * is stacked on the Router, so the main screen routes it once it is shown.
 */
public class SplashActivity extends LocaleBaseActivity implements InitializationService.Listener {
    public View progressView;
    public ImageView logoView;
    /**
     * Set once the main screen has been started, so a late event does not start it twice.
     */
    public boolean finished;

    /**
     * Starts the app again from the splash screen in a new task, and closes the given activity.
     */
    public static void restart(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static boolean isSplashScreen(Activity activity) {
        return activity instanceof SplashActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressView = findViewById(R.id.progressView);
        logoView = findViewById(R.id.logoView);
        stackLaunchLink(getIntent());
        EventBus.getDefault().register(this);
        InitializationService.start(this, this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        stackLaunchLink(intent);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A deep link is kept for the main screen; "nav://noredirect", used by notifications that
     * only bring the app back, is not.
     */
    public final void stackLaunchLink(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        if (data != null && !Router.buildNavString("noredirect").equals(data.toString())) {
            Router.setExternalRouting(true);
            Router.pushUri(data);
        }
    }

    /**
     * Called by the bootstrap task on its worker thread once the app's services exist, whether
     * or not the bootstrap succeeded.
     */
    public void onInitialized() {
        runOnUiThread(new SplashRefreshTask(this));
    }

    /**
     * Loads the configuration from the server; InitialConfigHolder reports the result.
     */
    public void refresh() {
        if (!isFinishing()) {
            App.instance.component.getConnectionStore().fetchStartupUrl(this);
        }
    }

    /**
     * With the configuration loaded (or without one when offline), the consent flow runs; it
     * calls proceed() once the user's choice is known or when no consent is needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitialConfigLoaded(InitialConfigHolder event) {
        Timber.d("initial configuration loaded: %s", event.config != null);
        if (finished || isFinishing()) {
            return;
        }
        ConsentController consent = App.instance.component.getConsentManager();
        if (consent != null) {
            consent.init(this, new SplashCallback(this));
            // The consent service is asked for its message; its answer calls proceed().
            consent.loadMessage();
        } else {
            proceed();
        }
    }

    /**
     * On the first launch the intro is shown first, and its button calls this again; then the
     * main screen opens and the splash closes.
     */
    public void proceed() {
        if (finished) {
            return;
        }
        if (PreferencesHelper.isFirstLaunch()) {
            PreferencesHelper.putBoolean("param_first_launch", false);
            runOnUiThread(new SplashFragmentTask(this));
            return;
        }
        finished = true;
        // With the user's consent known, the analytics and attribution trackers start.
        StartupTrackingTask.INSTANCE.run();
        startActivity(new Intent(this, CODESMainActivity.class));
        finish();
    }
}
