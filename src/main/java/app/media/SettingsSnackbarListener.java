package app.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * The "Settings" action of a permission snackbar: opens the system settings page of this app, where
 * a blocked permission can be granted again.
 */
public final class SettingsSnackbarListener implements View.OnClickListener {
    public final Context context;

    public SettingsSnackbarListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
