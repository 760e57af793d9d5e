package com.prinorix.entity;

import com.google.gson.annotations.SerializedName;
import com.prinorix.entity.row.Gamification;

import app.config.PlistUtils;
import app.media.ContentVisitor;
import app.media.thumbnail.AbstractThumbnail;

import java8.util.Optional;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * The common content item of the catalogue (video, show, collection, playlist, cue ...), filled
 * from the backend JSON: names, texts, images, its parent, the permissions it needs and the
 * objects it packages. Subclasses add their own fields and report their own type.
 */
public class CODESContentObject implements CODESObject {

    private String id;
    private String primaryId;
    private String type;
    private String name;
    @SerializedName(value = "brief", alternate = {"short_description"})
    private String brief;
    @SerializedName(value = "description", alternate = {"long_description"})
    private String description;
    private String category;
    private String displayType;

    private String thumbnailUrl;
    private String widescreenThumbnailUrl;
    private String bannerUrl;
    private String thumbnailFormat;
    private String overlayText;
    private String promotionalText;
    private String shareUrl;

    private String parentId;
    private String parentType;

    @SerializedName(value = "association_type", alternate = {"associationType"})
    private String associationType;
    private String associationTitle;
    private String associationParentId;
    private String associationParentName;
    private String associationParentType;

    private String segmentStartTime;
    private String segmentEndTime;
    private String segmentDuration;

    /**
     * Availability window in seconds since the epoch; absent means unbounded.
     */
    private Long availabilityStartDate;
    private Long availabilityEndDate;

    private Set<Set<String>> requiredPermissions;
    private boolean detailDisabled;
    private boolean disableFreeToPlay;
    private boolean ageRestricted;
    private boolean userGenerated;
    private boolean support4K;
    private boolean favorite;
    private boolean addedToPlaylist;
    private boolean hasCues;

    /**
     * Seconds of this item the user has watched.
     */
    private double lastWatched;
    private Watched watched;
    private Gamification gamification;
    private InlineText inlineText;
    private Meta meta;
    private List<CODESContentObject> packages;

    private String modifier;
    private transient int contentIndex;
    private transient boolean fromLaunchParameters;
    private transient boolean fromGlobalTVSearch;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The id the backend's requests use for this item; items that carry only an id use it.
     */
    public String getPrimaryId() {
        return primaryId != null ? primaryId : id;
    }

    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    /**
     * The type name the backend gave, e.g. "video" or "show".
     */
    public String getType() {
        return type;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.GENERIC;
    }

    @Override
    public void accept(ContentVisitor visitor) {
        Objects.requireNonNull(visitor);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The brief, or the description when there is no brief.
     */
    public String getBriefOrDescription() {
        return brief != null && !brief.isEmpty() ? brief : description;
    }

    /**
     * The description, or the brief when there is no description.
     */
    public String getDescriptionOrBrief() {
        return description != null && !description.isEmpty() ? description : brief;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isDisplayType(String displayType) {
        return displayType != null && displayType.equals(this.displayType);
    }

    /**
     * How the item is shown, one of {@link com.prinorix.entity.defines.DisplayType}.
     */
    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getWidescreenThumbnailUrl() {
        return widescreenThumbnailUrl;
    }

    public void setWidescreenThumbnailUrl(String widescreenThumbnailUrl) {
        this.widescreenThumbnailUrl = widescreenThumbnailUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    /**
     * The shape of this item's thumbnail; an item without a format is widescreen.
     */
    public AbstractThumbnail getThumbnailFormat() {
        return PlistUtils.aspectRatioFor(thumbnailFormat);
    }

    /**
     * Takes a shape name ("square", "poster" ...) or a "WIDTHxHEIGHT" ratio.
     */
    public void setThumbnailFormat(String thumbnailFormat) {
        this.thumbnailFormat = thumbnailFormat;
    }

    public String getOverlayText() {
        return overlayText;
    }

    public String getPromotionalText() {
        return promotionalText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    /**
     * How this item relates to the one it is attached to ("trailer", "clip" ...), or null.
     */
    public String getAssociationType() {
        return associationType;
    }

    public String getAssociationTitle() {
        return associationTitle;
    }

    public String getAssociationParentId() {
        return associationParentId;
    }

    public String getAssociationParentName() {
        return associationParentName;
    }

    public String getAssociationParentType() {
        return associationParentType;
    }

    /**
     * Start of this item's segment of a linear stream, in seconds, as text.
     */
    public String getSegmentStartTime() {
        return segmentStartTime;
    }

    public void setSegmentStartTime(String segmentStartTime) {
        this.segmentStartTime = segmentStartTime;
    }

    public String getSegmentEndTime() {
        return segmentEndTime;
    }

    public String getSegmentDuration() {
        return segmentDuration;
    }

    public void setSegmentDuration(String segmentDuration) {
        this.segmentDuration = segmentDuration;
    }

    /**
     * -1 when the item has no start date.
     */
    public long getAvailabilityStartDateMillis() {
        return availabilityStartDate != null ? availabilityStartDate * 1000L : -1L;
    }

    /**
     * -1 when the item has no end date.
     */
    public long getAvailabilityEndDateMillis() {
        return availabilityEndDate != null ? availabilityEndDate * 1000L : -1L;
    }

    /**
     * Alternative sets of permissions: holding every permission of any one set unlocks the item.
     * Never null.
     */
    public Set<Set<String>> getRequiredPermissions() {
        return requiredPermissions != null ? requiredPermissions : Collections.<Set<String>>emptySet();
    }

    public boolean isDetailDisabled() {
        return detailDisabled;
    }

    public boolean isDisableFreeToPlay() {
        return disableFreeToPlay;
    }

    public boolean getAgeRestricted() {
        return ageRestricted;
    }

    public boolean isUserGenerated() {
        return userGenerated;
    }

    public boolean isSupport4K() {
        return support4K;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isAddedToPlaylist() {
        return addedToPlaylist;
    }

    public void setAddedToPlaylist(boolean addedToPlaylist) {
        this.addedToPlaylist = addedToPlaylist;
    }

    /**
     * Whether ad or interaction cues come with this item.
     */
    public boolean hasCues() {
        return hasCues;
    }

    /**
     * Only videos are playable on demand; see {@link Video#isValidVOD()}.
     */
    public boolean isValidVOD() {
        return false;
    }

    public long getLastWatchedMillis() {
        return (long) (lastWatched * 1000);
    }

    public void setLastWatchedMillis(long lastWatchedMillis) {
        this.lastWatched = lastWatchedMillis / 1000d;
    }

    public Optional<Watched> getWatched() {
        return Optional.ofNullable(watched);
    }

    /**
     * Sets the watch state, e.g. "completed"; null clears it.
     */
    public void setWatched(String watchedState) {
        this.watched = watchedState != null ? new Watched(watchedState) : null;
    }

    public Optional<Gamification> getGamification() {
        return Optional.ofNullable(gamification);
    }

    public Optional<InlineText> getInlineText() {
        return Optional.ofNullable(inlineText);
    }

    public Meta getMeta() {
        return meta;
    }

    /**
     * The first category of the item's metadata, if it has any.
     */
    public Optional<MetaItem> getFirstCategory() {
        List<MetaItem> categories = meta != null ? meta.getCategories() : null;
        return Optional.ofNullable(categories != null && !categories.isEmpty() ? categories.get(0) : null);
    }

    /**
     * The objects this item carries (a post's media, a cue's ads ...). Never null.
     */
    public List<CODESContentObject> getPackages() {
        return packages != null ? packages : Collections.<CODESContentObject>emptyList();
    }

    public void setPackages(List<CODESContentObject> packages) {
        this.packages = packages;
    }

    /**
     * A launch modifier such as "video_size_format=fullscreen" that came with a deep link or search.
     */
    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    /**
     * Position of this item in the list it was loaded in.
     */
    public int getContentIndex() {
        return contentIndex;
    }

    public void setContentIndex(int contentIndex) {
        this.contentIndex = contentIndex;
    }

    public boolean isFromLaunchParameters() {
        return fromLaunchParameters;
    }

    public void setFromLaunchParameters(boolean fromLaunchParameters) {
        this.fromLaunchParameters = fromLaunchParameters;
    }

    public boolean isFromGlobalTVSearch() {
        return fromGlobalTVSearch;
    }

    public void setFromGlobalTVSearch(boolean fromGlobalTVSearch) {
        this.fromGlobalTVSearch = fromGlobalTVSearch;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", name=" + name + "}";
    }
}
