/*
 * Click handler for one option row. It passes its option to the dialog's selectOption, which
 * routes the option's link or object and then dismisses the dialog.
 */
package app.message.dialog;

import android.view.View;

import com.prinorix.entity.message.MessageOption;

public final class OptionClickListener implements View.OnClickListener {
    @java.lang.Override
    public final void onClick(View view) {
        final MessageDialogFragment dialog = this.dialog;
        dialog.selectOption(option);
    }

    public final MessageDialogFragment dialog;
    public final MessageOption option;

    public OptionClickListener(final MessageDialogFragment dialog, final MessageOption option) {
        this.dialog = dialog;
        this.option = option;
    }
}
