/*
 * Bottom sheet confirm handler: if the optional holds a value, CommentConsumer2 tells that value,
 * as a CommentActions, that the captured comment was removed, and then the sheet is dismissed.
 */
package app.media;

import android.view.View;

import com.prinorix.entity.social.Comment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ConfirmClickListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;
    public final java8.util.Optional action;
    public final Comment comment;

    public ConfirmClickListener(java8.util.Optional action, Comment comment, BottomSheetDialog dialog) {
        this.action = action;
        this.comment = comment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        CommentConsumer2 consumer = new CommentConsumer2(comment);
        // An empty optional gives null here, and the removal step is skipped.
        Object actions = action.orElse(null);
        // only when a value is present
        if (actions != null) {
            consumer.accept(actions);
        }
        // Dismissal happens whether or not the optional held a value.
        dialog.dismiss();
    }
}
