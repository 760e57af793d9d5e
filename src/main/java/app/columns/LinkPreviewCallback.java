/*
 * Handles the link preview response for the post composer. The first returned object becomes the
 * fragment's link and is shown. A failed request hides the preview area and shows a toast. Either
 * way, the link field and submit button are re-enabled.
 */
package app.columns;

import android.view.View;

import com.prinorix.entity.social.Link;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import app.network.DataListener;
import app.network.DataResponse;
import app.download.ui.ViewUtils;

import java.util.List;

/**
 * Listener for link metadata preview requests. Handles success and failure cases.
 */
public final class LinkPreviewCallback implements DataListener {
    public final ContentCreateFragment fragment;

    public LinkPreviewCallback(final ContentCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final DataResponse response) {
        try {
            final List objects = ((DataContent) response.getOrThrow()).getObjects();

            // An empty result is not treated as an error: the current link and preview stay as
            // they were.
            if (!objects.isEmpty()) {
                fragment.link = (Link) objects.get(0);
                fragment.showLinkPreview();
            }
        } catch (DataRequestException ex) {
            // The preview area hides when the request fails.
            fragment.previewLayout.setVisibility(View.GONE);
            ex.printStackTrace();
            ViewUtils.showToast(fragment.getContext(), R.string.post_link_preview_failed);
        } finally {
            // Runs on success, empty result and failure alike; alpha 1.0 returns the submit button
            // to full opacity.
            fragment.linkEditText.setEnabled(true);
            fragment.submitView.setEnabled(true);
            fragment.submitView.setAlpha(1.0F);
        }
    }
}
