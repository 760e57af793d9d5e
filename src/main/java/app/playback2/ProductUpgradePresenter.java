/*
 * Opens the premium upgrade flow from playback. Guests are routed to login/register, with
 * "upgrade" pushed onto the navigation stack, and their playback is cancelled. Logged-in users get
 * an upgrade web page, built from FreeToPlaySession's pending product and shown over the player
 * inside the playback fragment. activityRef narrows the navigator's activity to PlaybackActivity,
 * so each step skips quietly when no playback activity is there.
 */
package app.playback2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.entity.cues.Product;
import com.prinorix.playback.PlaybackActivity;
import com.estrellatv.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import java8.util.Optional;

import app.playback.access.FreeAccessLimits;
import app.playback.access.FreeToPlaySession;
import app.playback.access.UserSession;
import app.deeplink.ActivityNavigator;
import app.deeplink.Router;
import app.network.ContentRequestService;
import app.network.PremiumUpgradeRequestBuilder;
import app.gallavex.UpgradeWebViewFragment;

public class ProductUpgradePresenter extends ActivityNavigator {
    @Override
    public void openUpgrade(){
        // Nothing happens unless autoplay is on for the free-to-play session or the free access
        // limits are active.
        if ((!FreeToPlaySession.INSTANCE.autoplayEnabled) && !FreeAccessLimits.INSTANCE.isActive()) {
            return;
        }

        if (!UserSession.isLoggedIn()){
            Router.pushNav("upgrade");
            Router.routeNav("loginregister");
            PlaybackActivity playbackActivity = activityRef().orElse(null);
            if (playbackActivity != null) {
                SimplePlaybackFragment playbackFragment = playbackActivity.getPlaybackFragment().orElse(null);
                if (playbackFragment != null) {
                    playbackFragment.cancelPlayback();
                }
            }
        } else {
            String urlString = null;
            Product pendingProduct = FreeToPlaySession.INSTANCE.pendingProduct;
            if (pendingProduct != null){
                // A URL exists only when a product is pending; with none the method ends without
                // showing anything.
                urlString = (new PremiumUpgradeRequestBuilder(
                        ((ContentRequestService) App.instance.component.router).requestFactory,
                        App.instance.component.controller)
                ).buildPremiumUpgradeQuery(pendingProduct);
            }

           if (urlString != null){
               // The button text from the activity becomes the page title, and an empty string
               // when none is available.
               String upgradeButtonText = (String) activityRef().map(UpgradeTextFunction.INSTANCE).orElse(null);

               if (upgradeButtonText == null ){
                   upgradeButtonText = "";
               }

               PlaybackActivity value = activityRef().orElse(null);

               if (value != null){
                   PlaybackActivity activity = value;
                   String title = upgradeButtonText;
                   Bundle args = new Bundle();

                   args.putString("param_url", urlString);
                   args.putString("param_title", title);
                   args.putBoolean("is_use_white_font", true);

                   Fragment fragment = new UpgradeWebViewFragment();
                   fragment.setArguments(args);

                   SimplePlaybackFragment  playbackFragment = activity.getPlaybackFragment().orElse(null);

                   if (playbackFragment != null){
                      FragmentManager fragmentManager = playbackFragment.getChildFragmentManager();
                      FragmentTransaction transaction = fragmentManager.beginTransaction();

                      // Added on top of the player in the playback fragment's own container with a
                      // back stack entry, so back removes the page.
                      transaction.add(R.id.playbackContainer, fragment, "upgrade");
                      transaction.addToBackStack(null);
                      transaction.commit();
                   }

               }

               // Cleared once a URL was built, even when no activity or playback fragment was
               // there to show it.
               FreeToPlaySession.INSTANCE.pendingProduct = null;
           }
        }


    }


    @Override
    public Optional<PlaybackActivity> activityRef() {
        // Empty unless the navigator's activity is a PlaybackActivity; a null activity also gives
        // empty.
        return ((activity instanceof PlaybackActivity) ?  Optional.of((PlaybackActivity) activity) : Optional.<PlaybackActivity>empty());
    }

}
