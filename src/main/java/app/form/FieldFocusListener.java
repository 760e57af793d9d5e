/*
 * Records the index of the field that just gained focus into the fragment's focusIndex. Losing
 * focus changes nothing, so the value keeps naming the last focused field.
 */
package app.form;

import android.view.View;

import com.prinorix.ui.view.custom.CodesFieldLayout;

public final class FieldFocusListener implements View.OnFocusChangeListener {
    public final AbstractFormFragment fragment;
    public final CodesFieldLayout fieldLayout;

    public FieldFocusListener(AbstractFormFragment abstractFormFragment, CodesFieldLayout codesFieldLayout) {
        this.fragment = abstractFormFragment;
        this.fieldLayout = codesFieldLayout;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        if (z) {
            this.fragment.focusIndex = this.fieldLayout.index;
        }
    }
}
