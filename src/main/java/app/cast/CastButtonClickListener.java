/*
 * Forwards cast-button taps to the fragment only while it is attached, because the handler needs
 * its activity and context.
 */
package app.cast;

import android.view.View;

public final class CastButtonClickListener implements View.OnClickListener {
    public final CastDialogFragment owner;

    public CastButtonClickListener(CastDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.isAdded()) {
            owner.onChromeCastButtonClicked();
        }
    }
}
