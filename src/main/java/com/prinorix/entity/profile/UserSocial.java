/*
 * Keeps a user's biography, following, follower and post counts, and following state, all stored
 * as strings. The increment and decrement methods parse the stored count, adjust it, write it back
 * as text and return the new string. Decrements never take a count below zero.
 */
package com.prinorix.entity.profile;

import android.text.TextUtils;

import app.download.ui.ViewUtils;

import java.io.Serializable;

/**
 * This class holds social information about a user.
 */
public final class UserSocial implements Serializable {

    private String biography;
    private String numFollowing;
    private String numFollowers;
    private String numPosts;
    private String isFollowing;

    /**
     * When the parsed count is 0, or parsing falls back to 0, nothing is written and the stored
     * string is returned unchanged, which may be null or non-numeric text.
     */
    public String decrementNumFollowers() {
        final int numFollowers = ViewUtils.parseIntOrDefault(this.getNumFollowers(), 0);
        if (numFollowers > 0) {
            this.numFollowers = String.valueOf(numFollowers - 1);
        }
        return this.numFollowers;
    }

    public String decrementNumFollowing() {
        final int numFollowing = ViewUtils.parseIntOrDefault(this.getNumFollowing(), 0);
        if (numFollowing > 0) {
            this.numFollowing = String.valueOf(numFollowing - 1);
        }
        return this.numFollowing;
    }

    /**
     * Uses getPostsInt instead of ViewUtils, so a count such as "-3" or "abc" counts as 0 and is
     * left as is.
     */
    public String decrementNumPosts() {
        final int numPosts = getPostsInt();
        if (numPosts > 0) {
            this.numPosts = String.valueOf(numPosts - 1);
        }
        return this.numPosts;
    }

    public String getBiography() {
        return biography;
    }

    public String getNumFollowers() {
        return this.numFollowers;
    }

    public String getNumFollowing() {
        return numFollowing;
    }

    public String getNumPosts() {
        return numPosts;
    }

    /**
     * Only strings made entirely of digits are parsed, so "12" gives 12 while "", null or "+5"
     * give 0. A digit string beyond the int range still makes Integer.parseInt throw.
     */
    public int getPostsInt() {
        if (!TextUtils.isEmpty(numPosts) && TextUtils.isDigitsOnly(numPosts)) {
            return Integer.parseInt(numPosts);
        }
        return 0;
    }

    /**
     * Example: "41" becomes "42"; unparseable text falls back to 0 and is replaced with "1".
     */
    public String incrementNumFollowers() {
        this.numFollowers = String.valueOf(ViewUtils.parseIntOrDefault(this.getNumFollowers(), 0) + 1);
        return numFollowers;
    }

    public String incrementNumFollowing() {
        this.numFollowing = String.valueOf(ViewUtils.parseIntOrDefault(this.getNumFollowing(), 0) + 1);
        return numFollowing;
    }

    public String incrementNumPosts() {
        this.numPosts = String.valueOf(getPostsInt() + 1);
        return numPosts;
    }

    /**
     * Null or any text other than a case-insensitive "true" reads as not following.
     */
    public boolean isFollowing() {
        return "true".equalsIgnoreCase(isFollowing);
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public void setFollowing(boolean following) {
        this.isFollowing = following ? "true" : "false";
    }

    public void setNumFollowers(String numFollowers) {
        this.numFollowers = numFollowers;
    }

    public void setNumFollowing(String numFollowing) {
        this.numFollowing = numFollowing;
    }

    public void setNumPosts(String numPosts) {
        this.numPosts = numPosts;
    }

}
