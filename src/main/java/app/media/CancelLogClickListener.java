/*
 * Dialog button listener that, for a non-zero alert id, casts the app component's discovery object
 * to AnalyticsTracker and logs an Alert/Cancel event with that id; if that object is not an
 * AnalyticsTracker, the click throws ClassCastException.
 */
package app.media;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.AnalyticsTracker;

/**
 * Tracks the cancel for a non-zero alert id and cancels the dialog.
 */
public final class CancelLogClickListener implements DialogInterface.OnClickListener {

    public final int alertId;

    public CancelLogClickListener(int alertId) {
        this.alertId = alertId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        if (alertId != 0) {
            ((AnalyticsTracker) App.instance.component.getDiscovery()).trackEventWithParam(alertId, "Alert", "Cancel");
        }
        dialogInterface.cancel();
    }
}
