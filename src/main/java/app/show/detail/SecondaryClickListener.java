/*
 * Click handler that toggles the EpisodeDetailFragment's info view, the same action as
 * PrimaryClickListener.
 */
package app.show.detail;

import android.view.View;

public final class SecondaryClickListener implements View.OnClickListener {
    public final EpisodeDetailFragment tab;

    @Override
    public final void onClick(View view) {
        tab.toggleInfoView();
    }

    public SecondaryClickListener(EpisodeDetailFragment tab) {
        this.tab = tab;
    }
}
