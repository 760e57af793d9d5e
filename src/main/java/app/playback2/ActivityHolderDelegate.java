package app.playback2;

import android.app.Activity;

import app.deeplink.ActivityNavigator;

import j.a.t_2;

/**
 * Exposes the held activity only when it is an OrientationActivity, otherwise the empty holder.
 */
public class ActivityHolderDelegate extends ActivityNavigator {
    @Override
    public t_2<OrientationActivity> activityRef() {
        Activity activity = this.activity;
        if (activity != null && (activity instanceof OrientationActivity)) {
            return t_2.g((OrientationActivity) activity);
        }
        return (t_2<OrientationActivity>) t_2.b;
    }
}
