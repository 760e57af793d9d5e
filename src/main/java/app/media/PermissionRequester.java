/*
 * Asks the activity only for the permissions it lacks and routes the outcome to one of two
 * callbacks. requestPermissions stores the request code and the callbacks of the pending request.
 * The activity's result must then be forwarded to onRequestPermissionsResult, which runs one
 * callback and clears the stored state.
 */
package app.media;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import java8.util.J8Arrays;

import java8.util.stream.Stream;
import java8.util.stream.IntStream;

public class PermissionRequester {
    public int requestCode = -1;

    public Runnable grantedCallback = null;
    public Runnable deniedCallback = null;

    public PermissionRequester() {
    }

    public void requestPermissions(Activity activity, Runnable grantedCallback, Runnable deniedCallback, int requestCode, String... permissions) {
        Stream denied = ((Stream) J8Arrays.stream(permissions))
                .filter(new PermissionDeniedPredicate(activity));
        String[] requested = (String[]) ((Stream) denied)
                .toArray(StringArrayGenerator.INSTANCE);

        // When every permission is already held, the granted callback runs at once and nothing is
        // stored, so no result is awaited.
        if (requested.length > 0) {
            this.requestCode = requestCode;
            this.grantedCallback = grantedCallback;
            this.deniedCallback = deniedCallback;

            ActivityCompat.requestPermissions(activity, requested, requestCode);
        } else {
            grantedCallback.run();
        }
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // Results carrying a different request code are ignored and leave the pending state in
        // place.
        if (requestCode == this.requestCode) {
            Runnable grantedCallback = this.grantedCallback;
            Runnable deniedCallback = this.deniedCallback;

            IntStream results = J8Arrays.stream(grantResults);
            long count = results.filter(IsOkResultPredicate.INSTANCE).count();

            // Granted requires a non-empty result with no -1 entries; an empty array counts as
            // denied.
            if (count == 0 && grantResults.length > 0) {
                timber.log.Timber.d("Permissions granted", new Object[0]);
                grantedCallback.run();
            } else {
                timber.log.Timber.w("Permissions denied", new Object[0]);
                deniedCallback.run();
            }

            // Resetting after the callback means a repeated delivery of the same result runs
            // nothing.
            this.requestCode = -1;
            this.grantedCallback = null;
            this.deniedCallback = null;
        }
    }
}
