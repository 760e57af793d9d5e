/*
 * Runnable that builds an intent for the package's launch activity with makeRestartActivityTask,
 * which clears the existing task. It starts that intent from the application context and then ends
 * the process with exit status 0.
 */
package app.media;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Restarts the app from its launch activity and exits the current process.
 */
public final class RestartAppTask implements Runnable {

    public final Activity activity;

    public RestartAppTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Context context = activity.getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // then getComponent on the next line throws NullPointerException.
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        ComponentName componentName = intent.getComponent();
        Intent mainIntent = Intent.makeRestartActivityTask(componentName);
        context.startActivity(mainIntent);
        Runtime.getRuntime().exit(0);
    }
}
