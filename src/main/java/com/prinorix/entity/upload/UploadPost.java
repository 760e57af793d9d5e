/*
 * Immutable request describing a post to upload: body text, post type, optional category, link,
 * reposted post and media attachments. All values are fixed in the constructor and only read
 * afterwards.
 */
package com.prinorix.entity.upload;

import com.prinorix.entity.gallery.MediaItem;
import com.prinorix.entity.social.CODESCategory;
import com.prinorix.entity.social.Link;
import com.prinorix.entity.social.Post;

import java.io.Serializable;
import java.util.List;

public class UploadPost implements Serializable {

    private final String body;
    private final String postType;

    private final CODESCategory category;

    private final Link link;

    private final Post repostItem;

    /**
     * The list reference is stored as passed, so changes the caller makes to that list stay
     * visible here.
     */
    private final List<MediaItem> attachments;

    /**
     * Argument order differs from field order: the reposted post comes before category and link,
     * so callers must pass them in this sequence.
     */
    public UploadPost(final String body, final String postType, Post repostItem, CODESCategory category,
                      Link link, List<MediaItem> attachments) {
        this.body = body;
        this.postType = postType;
        this.repostItem = repostItem;
        this.category = category;
        this.link = link;
        this.attachments = attachments;
    }

    public List<MediaItem> getAttachments() {
        return attachments;
    }

    public String getBody() {
        return body;
    }

    public CODESCategory getCategory() {
        return category;
    }

    public Link getLink() {
        return link;
    }

    public String getPostType() {
        return postType;
    }

    public Post getRepostItem() {
        return repostItem;
    }
}
