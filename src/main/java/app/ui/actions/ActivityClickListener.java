/*
 * Click listener that opens the now playing screen through the activity's router, which it reads
 * at click time; if the router is null the click does nothing.
 */
package app.ui.actions;

import android.view.View;

import com.prinorix.ui.CODESMainActivity;

public final class ActivityClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        MainRouter router = this.activity.router;
        if (router != null) {
            router.openNowPlaying();
        }
    }

    public ActivityClickListener(CODESMainActivity activity) {
        this.activity = activity;
    }

    public final CODESMainActivity activity;
}
