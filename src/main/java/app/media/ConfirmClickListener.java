package app.media;

import android.view.View;

import com.prinorix.entity.social.Comment;

import g.l.a.f.h.d;

public final class ConfirmClickListener implements View.OnClickListener {

    public final d dialog;
    public final j.a.t_2 action;
    public final Comment comment;

    public ConfirmClickListener(j.a.t_2 action, Comment comment, d dialog) {
        this.action = action;
        this.comment = comment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        CommentConsumer2 consumer = new CommentConsumer2(comment);
        // The comment handler is read when the click happens, not when the listener is built.
        Object actions = action.a;
        // only when a value is present
        if (actions != null) {
            // With no value present, the removal is skipped but the dialog still closes.
            consumer.accept(actions);
        }
        // The dialog is dismissed whether or not the removal ran.
        dialog.dismiss();
    }
}
