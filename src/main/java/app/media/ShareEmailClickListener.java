/*
 * Bottom sheet click handler that casts its source to ShareMessage and sends that message's
 * context, title and body through ViewUtils.sendEmail. It then dismisses the sheet.
 */
package app.media;

import android.view.View;

import com.prinorix.entity.CODESContentObject;

import app.download.ui.ShareMessage;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import timber.log.Timber;

public final class ShareEmailClickListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;
    public final CODESContentObject content;
    public final MarkerInterface source;

    public ShareEmailClickListener(MarkerInterface source, CODESContentObject content, BottomSheetDialog dialog) {
        this.source = source;
        this.content = content;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The source must be a ShareMessage, otherwise this cast throws.
        ShareMessage target = (ShareMessage) source;
        Timber.d("onShareByEmail", new Object[0]);
        ViewUtils.sendEmail(target.context, target.title, target.body);
        // Dismissal comes after the email call, so if sendEmail throws, the sheet stays open.
        dialog.dismiss();
    }
}
