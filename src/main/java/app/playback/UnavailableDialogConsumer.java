/*
 * Shows a blocking exit dialog when the media config's general section marks the app as disabled,
 * then sets the shared flag. Title and message come from the config when non-empty and from string
 * resources otherwise, and the single button runs an ExitClickListener for the loader.
 */
package app.playback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.media.CancelOnClickListener;
import app.config2.MediaConfig;
import app.download.ui.ViewUtils;

import com.prinorix.app.App;
import com.estrellatv.R;


import java8.util.function.Consumer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UnavailableDialogConsumer implements Consumer {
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
        AtomicBoolean isDeviceAvailable = this.handled;

        // A missing general section counts as enabled and does nothing.
        if (((MediaConfig) mediaConfig).getGeneral() != null && !((MediaConfig) mediaConfig).getGeneral().isEnabled()) {
            String appTitle = App.instance.getApplicationContext().getResources().getString(R.string.hey);
            if (!TextUtils.isEmpty(((MediaConfig) mediaConfig).getGeneral().getDisabledTitle())) {
                appTitle = ((MediaConfig) mediaConfig).getGeneral().getDisabledTitle();
            }
            String appMessage = App.instance.getApplicationContext().getResources().getString(R.string.app_name) + " is not available at this time.  If you believe this is in error, please close and relaunch the app to try again.";
            if (!TextUtils.isEmpty(((MediaConfig) mediaConfig).getGeneral().getDisabledMessage())) {
                appMessage = ((MediaConfig) mediaConfig).getGeneral().getDisabledMessage();
            }
            String buttonText = App.instance.getApplicationContext().getResources().getString(R.string.exit);
            ExitClickListener exitClickListener = new ExitClickListener(controller);
            // The context must be an Activity; no dialog is shown when it is null or finishing.
            if (context != null && !((Activity) context).isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(appTitle);
                if (appMessage != null) {
                    builder.setMessage(appMessage);
                }
                // The exit listener is wrapped in a CancelOnClickListener before it is bound to
                // the button.
                CancelOnClickListener listener = new CancelOnClickListener(exitClickListener);
                builder.setPositiveButton(buttonText, listener);
                // The dialog is not cancelable, so back presses and outside taps cannot dismiss
                // it.
                builder.setCancelable(false);
                ViewUtils.showDialog(builder);
            }
            // The flag is set whenever the app is found disabled, even if the dialog was skipped.
            // It is left untouched when the app is enabled.
            isDeviceAvailable.set(true);
        }
    }
}
