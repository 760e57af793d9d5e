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

    /**
     * Back in the status field closes the keyboard and leaves the field, rather than leaving the
     * composer.
     */
    @Override
    public void onBackPressed(BackPressHandledEditText view) {
        fragment.hideKeyboard();
        view.clearFocus();
    }
}
