/*
 * Shows a choice dialog for a form field's options after hiding the keyboard. Each option becomes
 * a text/value pair, and ProfileFieldBinder applies the chosen pair to the field layout.
 */
package app.form;

import android.view.View;

import com.prinorix.ui.view.custom.CodesFieldLayout;
import com.estrellatv.R;

import app.content.plist.form.FormField;
import app.content.plist.form.FormOption;
import app.media.StringPair;
import app.download.ui.ViewUtils;

import java.util.ArrayList;

public final class OptionsDialogClickListener implements View.OnClickListener {
    public final AbstractFormFragment fragment;
    public final FormField options;
    public final CodesFieldLayout fieldLayout;

    public OptionsDialogClickListener(AbstractFormFragment abstractFormFragment, FormField formField, CodesFieldLayout codesFieldLayout) {
        this.fragment = abstractFormFragment;
        this.options = formField;
        this.fieldLayout = codesFieldLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AbstractFormFragment fragment = this.fragment;
        FormField formField = this.options;
        fragment.hideKeyboard();
        // A field without an options list does nothing on click.
        if (formField.getOptions() != null) {
            ArrayList list = new ArrayList<>();
            for (FormOption option : formField.getOptions()) {
                list.add(new StringPair(option.getText(), option.getValue()));
            }
            // An optional field gets a Skip entry at the top with a null value, so the user can
            // choose no value.
            if (formField.isOptional()) {
                list.add(0, new StringPair(fragment.getString(R.string.skip), null));
            }
            ViewUtils.showOptionsDialog(fragment.getContext(), list, new ProfileFieldBinder(fragment, this.fieldLayout), R.string.dialog_options_title);
        }
    }
}
