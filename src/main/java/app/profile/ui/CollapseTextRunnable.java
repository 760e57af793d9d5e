/*
 * Posted to the details view after the biography text is set. If the text runs past six lines, for
 * example seven, the view is clipped to six and the more-details button is shown; otherwise the
 * button is hidden.
 */
package app.profile.ui;

import android.view.View;

final class CollapseTextRunnable implements Runnable {
    private final UserProfileFragment owner;
    CollapseTextRunnable(UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.detailsView.getLineCount() > 6) {
            owner.detailsView.setMaxLines(6);
            owner.moreDetailsButton.setVisibility(View.VISIBLE);
        } else {
            owner.moreDetailsButton.setVisibility(View.GONE);
        }
    }
}
