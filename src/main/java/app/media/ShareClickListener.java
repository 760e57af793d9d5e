/*
 * Click listener for a bottom sheet's message-sharing option: it joins the ShareMessage target's
 * title and body with a newline, passes the text to the messaging share helper, and then dismisses
 * the sheet.
 */
package app.media;

import app.util.Utils;

import android.view.View;

import app.download.ui.ShareMessage;

import com.prinorix.entity.CODESContentObject;

import java.util.Objects;

import timber.log.Timber;

public final class ShareClickListener implements View.OnClickListener {
    public final MarkerInterface target;
    public final CODESContentObject content;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public ShareClickListener(MarkerInterface target, CODESContentObject content, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.target = target;
        this.content = content;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The target must be a ShareMessage, so the cast fails on other types, and requireNonNull
        // rejects null before the fields are read.
        ShareMessage handler = (ShareMessage) target;
        Objects.requireNonNull(handler);
        Timber.d("onShareByMessage", new Object[0]);
        Utils.shareByMessage(handler.context, handler.title + "\n" + handler.body);
        dialog.dismiss();
    }
}
