/*
 * Consumer that, given the main activity, starts the game screen for the game held at
 * construction. When the preschool lock does not allow that game, it shows the locked content
 * dialog instead.
 */
package app.ui.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.prinorix.app.App;
import com.prinorix.entity.Game;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.game.GameActivity;
import com.estrellatv.R;

import app.bootstrap.AppConstants;
import app.analytics.FirebaseTracker;
import app.download.ui.ViewUtils;

import java8.util.function.Consumer;

import timber.log.Timber;

public final class GameOpener implements Consumer {
    @Override
    public final void accept(Object o) {
        Game game = this.game;
        CODESMainActivity activity = (CODESMainActivity) o;
        activity.prepareNavigation();
        if (!AppConstants.isAllowedForPreschoolLock(game)) {
            ViewUtils.showLockedContentDialog(activity, 0);
        } else {
            ((FirebaseTracker)App.instance.component.getDiscovery()).trackVideoIndex(R.string.event_play_game, game);
            App.instance.component.localContent.addToRecentlyWatched(game);
            Intent localIntent = (new Intent(activity, GameActivity.class)).putExtra("param_game", game);
            localIntent.setFlags(268435456);

            try {
                activity.startActivity(localIntent);
            } catch (ActivityNotFoundException e) {
                Timber.tag("Activity").e("Unable to Start Activity");
            }

        }
    }

    public GameOpener(Game game) {
        super();
        this.game = game;
    }

    public final Game game;
}
