package app.media;

import com.prinorix.entity.social.Comment;

/**
 * Provides methods for managing Comments
 */
public interface CommentActions {

    <T extends Comment> void onCommentAdded(T comment);

    <T extends Comment> void onCommentRemoved(T comment);
}
