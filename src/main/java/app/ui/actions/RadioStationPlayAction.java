package app.ui.actions;

import android.text.TextUtils;

import androidx.appcompat.app.AlertController;

import com.prinorix.app.App;
import com.prinorix.entity.RadioStation;
import com.prinorix.ui.CODESMainActivity;
import com.estrellatv.R;

import f.b.c.g_2;

import app.ui.actions.util.ViewUtils;
import app.analytics.FirebaseTracker;
import app.media.PreferencesHelper;
import app.radio.RadioState;

import j.a.j0.d;

import java.util.Objects;

/**
 * Consumer that starts a radio station or explains why it cannot.
 */
public final class RadioStationPlayAction implements d {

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
        ((FirebaseTracker) App.instance.component.getTracker()).trackVideoIndex(R.string.event_play_station, station);
        // Without an auth token the user is asked to log in, and the dialog cannot be dismissed by
        // tapping outside it.
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            LoginClickListener loginListener = LoginClickListener.INSTANCE;
            CancelDialogListener cancelListener = CancelDialogListener.INSTANCE;
            g_2.a builder = new g_2.a(activity);
            AlertController.b params = builder.a;
            params.f = params.a.getText(R.string.radio_anonymous);
            params.d = params.a.getText(R.string.hey);
            builder.setPositiveButton(R.string.login_register, loginListener);
            builder.setNegativeButton(R.string.cancel, cancelListener);
            params.m = false;
            builder.create().show();
        } else if (station.getAgeRestricted() && "YES".equals(PreferencesHelper.getStringWithDefault("disabled_radio", "YES"))) {
            ViewUtils.showMessage(activity, R.string.radio_locked);
        } else if (RadioState.getCurrentTrack() != null && RadioState.getCurrentTrack().getStationId().equals(station.getId())) {
            router.openNowPlaying();
        } else {
            router.openFragment(App.instance.component.getCastSession().createStationFragment(station), true, null);
        }
    }

}
