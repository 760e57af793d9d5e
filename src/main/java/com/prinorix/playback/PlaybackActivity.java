package com.prinorix.playback;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.estrellatv.R;

import app.deeplink.Router;
import app.playback2.OrientationActivity;
import app.playback2.PlaybackFragmentCastFunction;
import app.playback2.PlaybackFragmentPredicate;
import app.playback2.ProductUpgradePresenter;
import app.playback2.SimplePlaybackFragment;

import java8.util.Optional;

/**
 * Screen that holds one playback on its own: it adds a SimplePlaybackFragment made from the
 * arguments it is started with, and routes deep links through the upgrade navigator, which opens
 * the premium upgrade over the playback.
 */
public class PlaybackActivity extends OrientationActivity {

    /**
     * Request code under which a playback screen is started for its "finished" result.
     */
    public static final int playbackFlag = 554;

    public final ProductUpgradePresenter upgradeNavigator = new ProductUpgradePresenter();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_playback);
        // A restored activity keeps the fragment it had.
        if (bundle == null) {
            Fragment fragment = new SimplePlaybackFragment();
            fragment.setArguments(createPlaybackArguments());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.playbackActivityContainer, fragment, "SimplePlaybackFragment")
                    .commit();
        }
    }

    /**
     * The arguments of the playback fragment: those the activity was started with.
     */
    public Bundle createPlaybackArguments() {
        Bundle extras = getIntent().getExtras();
        return extras != null ? new Bundle(extras) : new Bundle();
    }

    public Optional<SimplePlaybackFragment> getPlaybackFragment() {
        return Optional.ofNullable(getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment"))
                .filter(PlaybackFragmentPredicate.INSTANCE)
                .map(PlaybackFragmentCastFunction.INSTANCE);
    }

    @Override
    public void onResume() {
        super.onResume();
        upgradeNavigator.activity = this;
        Router.setRoutingListener(upgradeNavigator);
    }

    @Override
    public void onPause() {
        upgradeNavigator.detach();
        super.onPause();
    }
}
