/*
 * Click listener for a bottom-sheet option: it passes the stored content to the target's
 * shareByOther and then dismisses the sheet.
 */
package app.media;

import android.view.View;

import app.download.ui.ShareMessage;

import com.prinorix.entity.CODESContentObject;

public final class CallbackClickListener implements View.OnClickListener {
    public final MarkerInterface target;
    public final CODESContentObject content;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public CallbackClickListener(MarkerInterface target, CODESContentObject content, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.target = target;
        this.content = content;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The target is typed as MarkerInterface but must be a ShareMessage when clicked; any
        // other implementation makes the cast below throw ClassCastException.
        MarkerInterface target = this.target;
        CODESContentObject content = this.content;
        androidx.appcompat.app.AppCompatDialog dialog = this.dialog;

        ((ShareMessage) target).shareByOther(content);

        dialog.dismiss();
    }
}
