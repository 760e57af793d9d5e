/*
 * Returns the navigator's held activity as an Optional, present only when it is an
 * OrientationActivity, and empty when none is held or it is some other type.
 */
package app.playback2;

import android.app.Activity;

import app.deeplink.ActivityNavigator;

import java8.util.Optional;

public class ActivityHolderDelegate extends ActivityNavigator {
    @Override
    public Optional<OrientationActivity> activityRef() {
        Activity activity = this.activity;
        if (activity != null && (activity instanceof OrientationActivity)) {
            return Optional.of((OrientationActivity) activity);
        }
        return Optional.<OrientationActivity>empty();
    }
}
