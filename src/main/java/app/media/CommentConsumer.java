/*
 * Consumer bound to one comment; each accepted object must be a CommentActions, which is told of
 * the comment through onCommentAdded.
 */
package app.media;

import com.prinorix.entity.social.Comment;

public final class CommentConsumer implements java8.util.function.Consumer {
    public final Comment comment;

    public CommentConsumer(Comment comment) {
        this.comment = comment;
    }

    @Override
    public final void accept(Object actions) {
        ((CommentActions) actions).onCommentAdded(this.comment);
    }
}
