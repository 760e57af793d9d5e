/*
 * Handles a tap on a radio station: tracks the event, then goes one of four ways. Users without an
 * auth token get a login-or-cancel dialog; age-restricted stations are blocked unless the saved
 * setting unlocks them; the station already playing opens the now-playing screen; any other
 * station opens a new radio fragment created by the cast session.
 */
package app.ui.actions;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.prinorix.app.App;
import com.prinorix.entity.RadioStation;
import com.prinorix.ui.CODESMainActivity;
import com.estrellatv.R;


import app.download.ui.ViewUtils;
import app.analytics.FirebaseTracker;
import app.media.PreferencesHelper;
import app.radio.RadioState;

import java8.util.function.Consumer;

import java.util.Objects;

public final class RadioStationPlayAction implements Consumer {

    public final MainRouter player;
    public final RadioStation station;

    public RadioStationPlayAction(MainRouter player, RadioStation station) {
        this.player = player;
        this.station = station;
    }

    @Override public final void accept(Object value) {
        CODESMainActivity activity = (CODESMainActivity) value;
        MainRouter router = player;
        Objects.requireNonNull(router);
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackVideoIndex(R.string.event_play_station, station);
        // No auth token, or an empty one, means the user is anonymous.
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            LoginClickListener loginListener = LoginClickListener.INSTANCE;
            CancelDialogListener cancelListener = CancelDialogListener.INSTANCE;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.radio_anonymous);
            builder.setTitle(R.string.hey);
            builder.setPositiveButton(R.string.login_register, loginListener);
            builder.setNegativeButton(R.string.cancel, cancelListener);
            // The dialog cannot be dismissed by back or outside taps, so one of the two buttons
            // must be chosen.
            builder.setCancelable(false);
            builder.create().show();
        } else if (station.getAgeRestricted() && "YES".equals(PreferencesHelper.getStringWithDefault("disabled_radio", "YES"))) {
            ViewUtils.showMessage(activity, R.string.radio_locked);
        } else if (RadioState.getCurrentTrack() != null && RadioState.getCurrentTrack().getStationId().equals(station.getId())) {
            router.openNowPlaying();
        } else {
            // A new fragment is created for the station and shown with the back-stack flag set and
            // no tag.
            router.showFragment(App.instance.component.getCastSession().createRadioFragment(station), true, null);
        }
    }

}
