/*
 * Click handler that asks its composer fragment to build a link preview on every click; it keeps
 * no state of its own.
 */
package app.columns;

import android.view.View;

public final class DisableRefreshClickListener implements View.OnClickListener {
    public final ContentCreateFragment fragment;

    public DisableRefreshClickListener(ContentCreateFragment contentCreateFragment) {
        this.fragment = contentCreateFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.generateLinkPreview();
    }
}
