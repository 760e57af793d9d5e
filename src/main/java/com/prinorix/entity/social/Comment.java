/*
 * Social object for a comment that can also appear as a recently viewed item. Post extends it, so
 * the enabled flag, permission set and author info apply to posts too, and the getters give
 * defaults for nullable fields.
 */
package com.prinorix.entity.social;

import com.prinorix.entity.ObjectType;
import com.prinorix.entity.RecentlyViewedItem;
import com.prinorix.entity.UserInfo;

import app.media.ContentVisitor;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public class Comment extends CODESSocialObject implements RecentlyViewedItem {

    /**
     * Boxed so that a missing value can be told apart from an explicit false.
     */
    private Boolean isEnabled;

    private Set<String> permissions;

    /**
     * Filled from the JSON key "user".
     */
    @SerializedName("user")
    private UserInfo userInfo;

    @Override
    public ObjectType getObjectType() {
        return ObjectType.COMMENT;
    }

    /**
     * Null counts as enabled; only an explicit false disables the comment.
     */
    public boolean isEnabled() {
        return isEnabled == null || isEnabled;
    }

    public void setEnabled(Boolean enabled) {
        isEnabled = enabled;
    }

    /**
     * When no set is stored this returns an immutable empty set, so callers must not add to the
     * result.
     */
    public Set<String> getPermissions() {
        return permissions == null ? Collections.emptySet() : permissions;
    }

    public void setPermissions(Set<String> permissions) {
        this.permissions = permissions;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void accept(ContentVisitor contentVisitor) {
        Objects.requireNonNull(contentVisitor);
    }
}
