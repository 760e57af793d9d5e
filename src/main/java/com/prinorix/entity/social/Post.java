/*
 * Comment subtype for a post that adds social counters and an image height computed from its first
 * package.
 */
package com.prinorix.entity.social;

import android.view.ViewGroup;

import com.prinorix.entity.ObjectType;

import app.media.ContentVisitor;

import java.util.Objects;

public class Post extends Comment {

    @Override
    public ObjectType getObjectType() {
        return ObjectType.POST;
    }

    private Social social;

    /**
     * Creates an empty Social on first access so callers never get null; later calls return that
     * same instance.
     */
    public Social getSocial() {
        if (social == null) {
            social = new Social();
        }
        return social;
    }

    /**
     * Height is the available width divided by the aspect ratio of the first package's thumbnail;
     * for example, 1080 px at ratio 1.5 gives 720. Without packages it returns WRAP_CONTENT so the
     * view sizes itself.
     */
    public int getImageHeight(int availableWidth) {
        final int imageHeight;
        if (!getPackages().isEmpty()) {
            final double aspectRatio = getPackages().get(0).getThumbnailFormat().getAspectRatio();
            imageHeight = (int) ((double) availableWidth / aspectRatio);
        } else {
            imageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return imageHeight;
    }

    @Override
    public void accept(ContentVisitor contentVisitor) {
        Objects.requireNonNull(contentVisitor);
    }
}
