/*
 * Consumer that tells each CommentActions it receives that the captured comment was removed; any
 * other argument throws ClassCastException.
 */
package app.media;

import com.prinorix.entity.social.Comment;

public final class CommentConsumer2 implements java8.util.function.Consumer {

    public final Comment comment;

    public CommentConsumer2(Comment comment) {
        this.comment = comment;
    }

    @Override
    public void accept(Object commentActions) {
        ((CommentActions) commentActions).onCommentRemoved(comment);
    }
}
