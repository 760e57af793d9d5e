package app.media;

import android.view.View;

import com.prinorix.entity.social.Comment;

/**
 * Passes the comment to the held actions object if there is one, then closes the dialog.
 */
public final class CommentClickListener implements View.OnClickListener {
    public final j.a.t_2 consumer;
    public final Comment comment;
    public final g.l.a.f.h.d dialog;

    public CommentClickListener(j.a.t_2 consumer, Comment comment, g.l.a.f.h.d dialog) {
        this.consumer = consumer;
        this.comment = comment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        j.a.t_2 consumer = this.consumer;
        Comment comment = this.comment;
        f.b.c.r_2 dialog = this.dialog;

        CommentConsumer commentConsumer = new CommentConsumer(comment);
        Object value = consumer.a;
        // With no value present the comment is skipped, but the dialog is still dismissed.
        if (value != null) {
            commentConsumer.accept(value);
        }

        dialog.dismiss();
    }
}
