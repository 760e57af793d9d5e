/*
 * Click handler that toggles the info view of the EpisodeDetailFragment it was built with.
 */
package app.show.detail;

import android.view.View;

public final class PrimaryClickListener implements View.OnClickListener {
    public final EpisodeDetailFragment tab;

    @Override
    public final void onClick(View view) {
        tab.toggleInfoView();
    }

    public PrimaryClickListener(EpisodeDetailFragment tab) {
        this.tab = tab;
    }
}
