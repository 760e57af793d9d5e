/*
 * Applies the comments config section to the fragment: it stores the section, takes its title, and
 * writes the post's primary id as the "id" parameter of every child item that has a parameter map.
 * If the post has no id or the section has no items, only the section and title are set.
 */
package app.profile.ui;

import app.config.ContentSection;
import app.config.Section;
import java8.util.function.Consumer;

final class CommentsLoadConsumer implements Consumer {
    private final CommentsFragment commentsFragment;

    CommentsLoadConsumer(CommentsFragment commentsFragment) {
        this.commentsFragment = commentsFragment;
    }

    @Override
    public void accept(Object o) {
        commentsFragment.section = (Section) o;
        commentsFragment.title = commentsFragment.section.getTitle();
        if (commentsFragment.post.getPrimaryId() == null || commentsFragment.section.getItems() == null) {
            return;
        }
        for (final ContentSection contentSection : commentsFragment.section.getItems()) {
            if (contentSection.getParameters() != null) {
                contentSection.getParameters().put("id", commentsFragment.post.getPrimaryId());
            }
        }
    }
}
