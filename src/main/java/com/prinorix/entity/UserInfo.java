/*
 * User record, built as a social object, that also carries session tokens, profile details, inbox
 * messages and permissions. Tokens and identity fields are plain strings changed through setters.
 * Permissions are replaced as a whole through updatePermission and read through getPermissions,
 * which never returns null. The social profile is exposed only as a java8 Optional, the type
 * reports USER, and accept only null-checks the visitor.
 */
package com.prinorix.entity;

import com.prinorix.entity.message.Message;
import com.prinorix.entity.profile.UserSocial;
import com.prinorix.entity.social.CODESSocialObject;
import com.prinorix.network.content.MessagesContent;

import app.media.ContentVisitor;

import java8.util.Optional;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class UserInfo extends CODESSocialObject implements RecentlyViewedItem, MessagesContent {

    private String authToken;
    private String avatar;
    private String avatarId;
    private String background;
    private long changed;
    private String contentId;
    private long created;
    private String email;
    /**
     * Integer expiry value kept separately from the tokenExpiration string; this class does not
     * relate the two.
     */
    private int expires;
    private List<Message> messages;
    private String profileId;
    private String refreshToken;
    private String screenName;
    private UserSocial social;
    private String tokenExpiration;
    private String uid;
    private String username;
    /**
     * False unless set in the data; it is read through isHasActivePaymentProfile and has no
     * setter.
     */
    private boolean hasActivePaymentProfile;
    /**
     * Null until updatePermission stores a set or the field is filled in some other way; readers
     * should go through getPermissions.
     */
    private Set<String> permissions;

    public String getAuthToken() {
        return authToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public String getBackground() {
        return background;
    }

    public long getChanged() {
        return changed;
    }

    public String getContentId() {
        return contentId;
    }

    public long getCreated() {
        return created;
    }

    public String getEmail() {
        return email;
    }

    public int getExpires() {
        return expires;
    }

    @Override
    public List<Message> getMessages() {
        return messages;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.USER;
    }

    /**
     * Returns the stored set itself when one is present, so a caller's changes show up in this
     * object. When the field is null it returns the immutable empty set, on which add throws
     * UnsupportedOperationException.
     */
    public Set<String> getPermissions() {
        return permissions == null
                ? Collections.emptySet()
                : permissions;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getScreenName() {
        return screenName;
    }

    /**
     * Wraps the possibly null social field on each call, so callers never receive null directly.
     */
    public Optional<UserSocial> getSocial() {
        return Optional.ofNullable(social);
    }

    public String getTokenExpiration() {
        return tokenExpiration;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public boolean isHasActivePaymentProfile() {
        return hasActivePaymentProfile;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setSocial(UserSocial social) {
        this.social = social;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Writes the username field that getUsername reads, even though the setter name uses different
     * casing.
     */
    public void setUserName(String username) {
        this.username = username;
    }

    /**
     * Replaces the whole set by reference rather than merging; passing null makes getPermissions
     * fall back to the empty set.
     */
    public void updatePermission(Set<String> permissions) {
        this.permissions = permissions;
    }

    @Override
    public void accept(ContentVisitor visitor) {
        Objects.requireNonNull(visitor);
    }
}
