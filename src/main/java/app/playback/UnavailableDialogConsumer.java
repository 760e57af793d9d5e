package app.playback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertController;

import app.media.CancelOnClickListener;
import app.config2.MediaConfig;
import app.ui.util.ViewUtils;

import com.prinorix.app.App;
import com.estrellatv.R;

import f.b.c.g_2;

import j.a.j0.d;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows an exit-only dialog when the media config marks the app unavailable.
 */
public final class UnavailableDialogConsumer implements d {
    public final ConfigLoader controller;
    public final Context context;
    public final AtomicBoolean handled;

    public UnavailableDialogConsumer(ConfigLoader controller, Context context, AtomicBoolean isDeviceAvailable) {
        this.controller = controller;
        this.context = context;
        this.handled = isDeviceAvailable;
    }

    @Override
    public final void accept(final Object mediaConfig) {
        ConfigLoader controller = this.controller;
        Context context = this.context;
        // The flag is named handled in the field but is set when the app is unavailable.
        AtomicBoolean isDeviceAvailable = this.handled;

        if (((MediaConfig) mediaConfig).getGeneral() != null && !((MediaConfig) mediaConfig).getGeneral().isAvailable()) {
            // Config title and message override the localized defaults only when non-empty.
            String appTitle = App.instance.getApplicationContext().getResources().getString(R.string.hey);
            if (!TextUtils.isEmpty(((MediaConfig) mediaConfig).getGeneral().getTitle())) {
                appTitle = ((MediaConfig) mediaConfig).getGeneral().getTitle();
            }
            String appMessage = App.instance.getApplicationContext().getResources().getString(R.string.app_name) + " is not available at this time.  If you believe this is in error, please close and relaunch the app to try again.";
            if (!TextUtils.isEmpty(((MediaConfig) mediaConfig).getGeneral().getMessage())) {
                appMessage = ((MediaConfig) mediaConfig).getGeneral().getMessage();
            }
            String buttonText = App.instance.getApplicationContext().getResources().getString(R.string.exit);
            ConfigLoader.ExitClickListener exitClickListener = new ConfigLoader.ExitClickListener(controller);
            // The context is cast to Activity, so a non-Activity context throws here; no dialog is
            // shown while it is finishing.
            if (context != null && !((Activity) context).isFinishing()) {
                g_2.a builder = new g_2.a(context);
                builder.setTitle(appTitle);
                if (appMessage != null) {
                    builder.a.f = appMessage;
                }
                CancelOnClickListener listener = new CancelOnClickListener(exitClickListener);
                AlertController.b params = builder.a;
                params.g = buttonText;
                params.h = listener;
                // Not cancelable, so the exit button is the only way out.
                params.m = false;
                ViewUtils.showDialog(builder);
            }
            // Set even when no dialog could be shown.
            isDeviceAvailable.set(true);
        }
    }
}
