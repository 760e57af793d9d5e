package app.columns;

import com.prinorix.ui.view.custom.BackPressHandledEditText;

/**
 * Holds the create fragment for back-press handling from the edit text.
 */
public final class BackPressListener implements BackPressHandledEditText.OnBackPressedListener {
    public final ContentCreateFragment fragment;

    public BackPressListener(ContentCreateFragment contentCreateFragment) {
        this.fragment = contentCreateFragment;
    }
}
