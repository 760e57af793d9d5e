/*
 * Tracks which form field has focus: when a field gains focus, its index becomes the fragment's
 * focusIndex. Losing focus leaves focusIndex as it was, so it always names the last field focused.
 */
package app.form;

import android.view.View;

import com.prinorix.ui.view.custom.CodesFieldLayout;

public final class FieldFocusHandler implements View.OnFocusChangeListener {
    public final AbstractFormFragment fragment;
    public final CodesFieldLayout fieldLayout;

    public FieldFocusHandler(AbstractFormFragment fragment, CodesFieldLayout fieldLayout) {
        this.fragment = fragment;
        this.fieldLayout = fieldLayout;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (z) {
            this.fragment.focusIndex = this.fieldLayout.index;
        }
    }
}
