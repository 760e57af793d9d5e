/*
 * Toggles the held CheckedImageLayout on each click, passing the negation of its checked field to
 * setChecked; the clicked view is not consulted.
 */
package app.epg.header;

import android.view.View;

import com.prinorix.ui.view.custom.CheckedImageLayout;

public final class CheckedToggleListener implements View.OnClickListener {

    public final CheckedImageLayout layout;

    public CheckedToggleListener(CheckedImageLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        CheckedImageLayout layout = this.layout;
        layout.setChecked(!layout.checked);
    }
}
