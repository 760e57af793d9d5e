/*
 * Base activity that, on non-tablet devices, asks for sensor-driven landscape while in the
 * foreground and sensor portrait when paused. It also manages an ActivityHolderDelegate: the
 * delegate is created before super.onCreate, pointed at this activity and made the Router's
 * routing listener on each resume, detached on pause, and set to null on destroy, so any code that
 * reads it must handle null.
 */
package app.playback2;

import android.os.Build;
import android.os.Bundle;

import com.prinorix.app.App;

import app.deeplink.ActivityNavigator;
import app.deeplink.Router;
import app.ui.actions.LocaleBaseActivity;

public abstract class OrientationActivity extends LocaleBaseActivity {
    public ActivityHolderDelegate delegate;

    @Override
    public void onCreate(Bundle bundle) {
        this.delegate = new ActivityHolderDelegate();
        super.onCreate(bundle);
        timber.log.Timber.d("onCreate", new Object[0]);
        // sensor landscape
        updateOrientation(6);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.delegate = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        timber.log.Timber.d("onPause", new Object[0]);
        ActivityNavigator activityNavigator = this.delegate;
        if (activityNavigator != null) {
            activityNavigator.detach();
        }
        // sensor portrait
        updateOrientation(7);
    }

    @Override
    public void onResume() {
        super.onResume();
        timber.log.Timber.d("onResume", new Object[0]);
        ActivityNavigator activityNavigator = this.delegate;
        if (activityNavigator != null) {
            activityNavigator.activity = this;
            Router.setRoutingListener(activityNavigator);
        }
        updateOrientation(6);
    }

    public final void updateOrientation(int i) {
        timber.log.Timber.d("updateOrientation %s", Integer.valueOf(i));
        // Orientation requests are applied only from API 27 upward and when the stored preferences
        // do not mark the device as a tablet; otherwise the call is only logged.
        if (Build.VERSION.SDK_INT >= 27 && !App.instance.component.getPrefs().isTablet()) {
            setRequestedOrientation(i);
        }
    }
}
