/*
 * Fills a codes field from a labeled value: a non-null value sets the resolved label text and the
 * value as the field's parameter.
 */
package app.form;

import app.media.LabeledValue;
import app.media.ResultListener;
import app.util.UiUtils;
import com.prinorix.ui.view.custom.CodesFieldLayout;

public final class ProfileFieldBinder implements ResultListener {

    public final CodesFieldLayout fieldLayout;
    public final AbstractFormFragment fragment;

    public ProfileFieldBinder(AbstractFormFragment fragment, CodesFieldLayout codesFieldLayout) {
        this.fragment = fragment;
        this.fieldLayout = codesFieldLayout;
    }

    @Override
    public final void onResult(LabeledValue labeledValue) {
        if (labeledValue.value != null) {
            fieldLayout.setText(UiUtils.resolveText(fragment.getContext(), labeledValue.label));
            fieldLayout.setParameterValue((String) labeledValue.value);
        } else {
            // A null value clears the text only; the field's parameter value is left unchanged.
            fieldLayout.setText(null);
        }
    }

}
