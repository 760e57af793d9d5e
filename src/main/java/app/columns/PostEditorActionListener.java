package app.columns;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Action listener for the post link editor. The keyboard Go or Done action will execute the
 * preview workflow.
 */
public final class PostEditorActionListener implements TextView.OnEditorActionListener {
    public final ContentCreateFragment fragment;

    public PostEditorActionListener(final ContentCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(
            final TextView v,
            final int actionId,
            final KeyEvent event) {
        boolean consumed = false;

        // Only the Go and Done actions are handled; returning false for every other action leaves
        // the default editor behavior in place.
        if ((EditorInfo.IME_ACTION_GO == actionId) || (EditorInfo.IME_ACTION_DONE == actionId)) {
            fragment.generateLinkPreview();
            consumed = true;
        }

        return consumed;
    }
}
