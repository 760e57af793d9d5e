package app.columns;

import android.view.View;

/**
 * Click listener for the post preview. The click will launch the preview workflow.
 */
public final class ComposerClickListener implements View.OnClickListener {
    public final ContentCreateFragment fragment;

    public ComposerClickListener(final ContentCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Same action as ComposerSecondaryClickListener; both open the preview.
        fragment.openPreview();
    }
}
