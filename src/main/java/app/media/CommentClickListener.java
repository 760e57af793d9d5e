/*
 * Click listener for a bottom-sheet comment option: it wraps the comment in a CommentConsumer,
 * feeds it the optional actions object when one is present, then dismisses the sheet.
 */
package app.media;

import android.view.View;

import com.prinorix.entity.social.Comment;

public final class CommentClickListener implements View.OnClickListener {
    public final java8.util.Optional consumer;
    public final Comment comment;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public CommentClickListener(java8.util.Optional consumer, Comment comment, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.consumer = consumer;
        this.comment = comment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        java8.util.Optional consumer = this.consumer;
        Comment comment = this.comment;
        androidx.appcompat.app.AppCompatDialog dialog = this.dialog;

        CommentConsumer commentConsumer = new CommentConsumer(comment);
        // orElse(null) with the null check acts like ifPresent: an empty Optional skips the
        // callback, but the sheet is still dismissed.
        Object value = consumer.orElse(null);
        if (value != null) {
            commentConsumer.accept(value);
        }

        dialog.dismiss();
    }
}
