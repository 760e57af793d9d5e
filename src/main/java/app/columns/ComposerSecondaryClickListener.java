package app.columns;

import android.view.View;

/**
 * Secondary click listener for the post preview. The click will launch the preview workflow.
 */
public final class ComposerSecondaryClickListener implements View.OnClickListener {
    public final ContentCreateFragment fragment;

    public ComposerSecondaryClickListener(final ContentCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Same action as ComposerClickListener, kept as a separate listener for a second view.
        fragment.openPreview();
    }
}
