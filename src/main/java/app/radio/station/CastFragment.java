package app.radio.station;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.estrellatv.R;

import cast.connect.CastSessionApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the player screens that can hand playback to a cast device. It keeps the cast session,
 * shows the cast bar (tap to stop casting, long press to refresh it) while a device is connected,
 * and locks each control action for a moment after use so that repeated taps are ignored.
 */
public abstract class CastFragment extends Fragment {

    /**
     * How long an action stays locked after it ran, in milliseconds.
     */
    public static final long ACTION_LOCK_MILLIS = 1000L;

    public CastSessionApi castManager;
    public View castBar;
    public final Map<String, Long> actionTimes = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        castManager = App.instance.component.getCastSession();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        castBar = view.findViewById(R.id.castBar);
        if (castBar != null) {
            castBar.setOnClickListener(new StopCastClickListener(this));
            castBar.setOnLongClickListener(new CastLongClickListener(this));
        }
        resetCastView();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetCastView();
    }

    /**
     * Shows the cast bar while a device is connected and hides it otherwise.
     */
    public void resetCastView() {
        if (castBar != null) {
            boolean connected = castManager != null && castManager.isConnected();
            castBar.setVisibility(connected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True while the named action ran less than ACTION_LOCK_MILLIS ago; otherwise the action is
     * stamped as running now and false is returned.
     */
    public boolean isActionLocked(String action) {
        long now = SystemClock.elapsedRealtime();
        Long last = actionTimes.get(action);
        if (last != null && now - last < ACTION_LOCK_MILLIS) {
            return true;
        }
        actionTimes.put(action, now);
        return false;
    }

    /**
     * Plays or pauses what the screen shows.
     */
    public abstract void togglePlayback();
}
