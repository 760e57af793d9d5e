/*
 * Models one configured content section: where its data comes from (endpoint, method, query and
 * redirect parameters), how it is laid out (style, format, grid, scale factor, image) and what
 * kind of content it holds (type). It implements RequestSpec, so a loader can fetch its feed
 * straight from it, with headers computed by RequestDefaults from the section itself. The type
 * string drives the predicates that classify the section as social, library, comments, poll
 * options and so on. Some of these predicates ignore case and others do not. Before a favorites or
 * recent section is requested, applyInPlayerMediaIds may fill the media_ids parameter in place.
 */
package app.config;

import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.row.Gamification;
import com.prinorix.storage.PersistentList;

import app.playback.access.UserSession;
import app.bootstrap.AppConstants;
import app.media.PreferencesHelper;
import app.playback.ConfigLoader;
import app.config.binding.PlistField;
import app.media.thumbnail.AbstractThumbnail;
import app.download.ui.ViewUtils;

import java8.util.stream.StreamSupport;

import java8.util.Optional;
import java8.util.function.Function;
import java8.util.stream.Stream;
import java8.util.stream.Collectors;
import java8.util.stream.Collector;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class ContentSection extends BaseModel implements Serializable, RequestSpec, Cloneable {
    /**
     * The is* predicates compare type against these strings, some with equals and some with
     * equalsIgnoreCase, so a type of "Comments" makes isComments true while isPlainContent still
     * returns true.
     */
    private static final String TYPE_FOLLOWERS = "followers";
    private static final String TYPE_FOLLOWING = "following";
    private static final String TYPE_COMMENTS = "comments";
    private static final String TYPE_PLAYLISTS = "playlists";
    private static final String TYPE_FAVORITES = "favorites";
    private static final String TYPE_RECENT = "recent";
    private static final String TYPE_NOTIFICATIONS = "notifications";
    private static final String TYPE_POLL_OPTIONS = "get_poll_options";
    private static final String TYPE_CHARACTERS = "characters";
    @PlistField("allow_sync")
    private Boolean allowSync;
    @PlistField("authenticated")
    private Boolean authenticated;
    @PlistField("auto_advance")
    private Boolean autoAdvance;
    @PlistField("detail")
    private Section detail;
    @PlistField("endpoint")
    private String endpoint;
    @PlistField("epg")
    private String epg;
    @PlistField("epg_channel_number")
    private String epgChannelNumber;
    private String epgChannelNumbersEnabled;
    @PlistField("filter")
    private String filter;
    @PlistField("format")
    private String format;
    @PlistField("grid")
    private GridSettings grid;
    private Gamification gamification;
    @PlistField("icon")
    private String icon;
    @PlistField("image")
    private ImageInfo image;
    @PlistField("insert_user_posts")
    private Boolean insertUserPosts;
    @PlistField("link")
    private String link;
    @PlistField("local_store")
    private Boolean localStore;
    private Long loadedTimeStamp;
    @PlistField("method")
    private String method;
    /**
     * Query parameters for the feed request; getParameters returns this same map, and
     * applyInPlayerMediaIds edits its media_ids entry in place.
     */
    @PlistField(mapOf = String.class, value = "parameters")
    private Map<String, String> parameters;
    /**
     * Served to RequestSpec callers through getExtendedParameters.
     */
    @PlistField(mapOf = String.class, value = "redirect_parameters")
    private Map<String, String> redirectParameters;
    @PlistField("reference_object")
    private CODESContentObject referenceObject;
    /**
     * Whether the row lists its items from the end, last item first.
     */
    @PlistField("reverse")
    private Boolean reverse;
    @PlistField("rich_title")
    private String richTitle;
    @PlistField("scale_factor")
    private Float scaleFactor;
    /**
     * Not tagged for plist binding; code fills it through setSectionInfo, and readers get it
     * wrapped in an Optional.
     */
    private SectionSummary sectionInfo;
    @PlistField("style")
    private String style;
    @PlistField("title")
    private String title;
    /**
     * Cache for getThumbnailFormat, filled from format on first use.
     */
    private AbstractThumbnail thumbnailFormatObj;
    @PlistField("type")
    private String type;
    /**
     * The key of a locally built playlist section, sent with its feed request.
     */
    private String key;
    /**
     * Whether more pages of the section may be loaded; sections built locally set it.
     */
    private boolean paginated = true;
    /**
     * Whether the section may be reloaded, as by pull to refresh.
     */
    private boolean refreshable = true;
    /**
     * Names a locally built section, such as "search_videos".
     */
    private String identifier;

    public ContentSection() {
        // Starts the load stamp at 0 rather than null, so a freshly built section returns 0 from
        // getLoadedTimeStamp until setLoadedTimeStamp stores a value.
        Long stamp = Long.valueOf(0);
        loadedTimeStamp = stamp;
    }

    /**
     * Custom serialization hooks that read and write the fields with the default mechanism.
     */
    private void readObject(ObjectInputStream objectInputStream) {
        try {
            objectInputStream.defaultReadObject();
        } catch (Exception e) {
        }
    }

    private void writeObject(ObjectOutputStream objectOutputStream) {
        try {
            objectOutputStream.defaultWriteObject();
        } catch (Exception e) {
        }
    }

    /**
     * Style checks use exact equals, so a null style or one in different case matches none of
     * slider, table or grid.
     */
    public boolean isSlider() {
        return "slider".equals(style);
    }

    public boolean isTable() {
        return "table".equals(style);
    }

    /**
     * Followers and following must match exactly, while comments, playlists and favorites ignore
     * case, so "FOLLOWERS" is not social but "FAVORITES" is.
     */
    public boolean isSocialType() {
        return "followers".equals(type) || "following".equals(type) || isComments() || isPlaylists() || isFavorites();
    }

    public void setAllowSync(boolean allowSync) {
        this.allowSync = Boolean.valueOf(allowSync);
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = Boolean.valueOf(authenticated);
    }

    public void setEpg(String epg) {
        this.epg = epg;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setLoadedTimeStamp(long timeStamp) {
        loadedTimeStamp = Long.valueOf(timeStamp);
    }

    public void setLocalStore(Boolean localStore) {
        this.localStore = localStore;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public void setSectionInfo(SectionSummary sectionSummary) {
        sectionInfo = sectionSummary;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPaginated(boolean paginated) {
        this.paginated = paginated;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns false only for the exact strings get_poll_options and comments; any other type,
     * including null, counts as plain content.
     */
    public boolean isPlainContent() {
        return (TYPE_POLL_OPTIONS.equals(type) || TYPE_COMMENTS.equals(type)) ? false : true;
    }

    // Replaces the "::media_ids::" placeholder with the stored favorite or recent ids.
    public void applyInPlayerMediaIds() {
        // Holds the media_ids value to store, taken from preferences when a non-empty one is saved
        // there.
        String key;
        // The rewrite runs only when the player check in AppConstants passes, the plan has a CRM
        // adapter of the matching type, the user is logged in, and the type is favorites or recent
        // in any case; type must be non-null here because equalsIgnoreCase is called on it.
        if (AppConstants.isJwPlayerActive() && ConfigLoader.getPlan().getCrmAdapter() != null && ConfigLoader.getPlan().getCrmAdapter().getType().equals("inplayer") && UserSession.isLoggedIn() && (type.equalsIgnoreCase(TYPE_FAVORITES) || type.equalsIgnoreCase(TYPE_RECENT))) {
            Map<String, String> map = parameters;
            // Once the value has been replaced it no longer matches the placeholder, so later
            // calls leave it unchanged; parameters must be non-null here.
            if (map.get("media_ids") != null && map.get("media_ids").equals("::media_ids::")) {
                if (type.equalsIgnoreCase(TYPE_FAVORITES)) {
                    key = PreferencesHelper.getString("inplayer_favorites");
                } else {
                    key = PreferencesHelper.getString("inplayer_recent");
                }
                // A non-empty saved string is used first; otherwise the ids come from the locally
                // stored list for this type.
                if (!TextUtils.isEmpty(key)) {
                    map.put("media_ids", key);
                } else {
                    List<CODESObject> loadStoredList = App.instance.component.objectStorage.loadStoredList(PersistentList.fromString(type));
                    if (loadStoredList != null && loadStoredList.size() > 0) {
                        // Maps each stored object to its id and joins the ids with commas, so
                        // objects with ids 12, 40 and 7 give "12,40,7".
                        Stream stream = StreamSupport.stream(loadStoredList);
                        Function toId = (Function<CODESObject, String>) CODESObject::getId;
                        Stream ids = ((Stream) stream).map(toId);
                        Collector joining = Collectors.joining(",");
                        String joinedIds = (String) ((Stream) ids).collect(joining);
                        map.put("media_ids", joinedIds);
                    } else {
                        // With no saved ids and no stored items, a fixed literal is written, so
                        // every path through this branch replaces the placeholder.
                        map.put("media_ids", "DUMMYIDS");
                    }
                }
                this.parameters = map;
            }
        }
    }

    public boolean isComments() {
        return TYPE_COMMENTS.equalsIgnoreCase(type);
    }

    public boolean isFavorites() {
        return TYPE_FAVORITES.equalsIgnoreCase(type);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (ContentSection) super.clone();
    }

    public boolean isNotifications() {
        return TYPE_NOTIFICATIONS.equalsIgnoreCase(type);
    }

    public boolean isPlaylists() {
        return TYPE_PLAYLISTS.equalsIgnoreCase(type);
    }

    /**
     * Exact match, unlike most neighbouring type checks, which ignore case.
     */
    public boolean isPollOptions() {
        return TYPE_POLL_OPTIONS.equals(type);
    }

    public boolean isRecent() {
        return TYPE_RECENT.equalsIgnoreCase(type);
    }

    @Override
    public String getEndpoint() {
        return endpoint;
    }

    @Override
    public Map<String, String> getExtendedParameters() {
        return redirectParameters;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public Map<String, String> getParameters() {
        return parameters;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * Case-sensitive match against playlists, favorites or recent, so "Recent" passes isRecent but
     * fails this check.
     */
    public boolean isLibraryType() {
        return TYPE_PLAYLISTS.equals(type) || TYPE_FAVORITES.equals(type) || TYPE_RECENT.equals(type);
    }

    /**
     * An unset auto_advance counts as false.
     */
    public boolean isAutoAdvance() {
        Boolean bool = autoAdvance;
        return bool != null && bool.booleanValue();
    }

    /**
     * Converts the epg string through ViewUtils.toBoolean and returns the boxed result as given.
     */
    public Boolean isEPG() {
        return ViewUtils.toBoolean(epg);
    }

    public Section getDetail() {
        return detail;
    }

    public String getEpgChannelNumber() {
        return epgChannelNumber;
    }

    /**
     * Computed from format by PlistUtils.aspectRatioFor on first call and then cached; setFormat
     * does not clear the cache, so a new format only takes effect if it is set before the first
     * read.
     */
    public AbstractThumbnail getThumbnailFormat() {
        if (thumbnailFormatObj == null) {
            thumbnailFormatObj = PlistUtils.aspectRatioFor(format);
        }
        return thumbnailFormatObj;
    }

    public Gamification getGamification() {
        return gamification;
    }

    public Optional<ImageInfo> getImage() {
        return Optional.ofNullable(image);
    }

    public Long getLoadedTimeStamp() {
        return loadedTimeStamp;
    }

    public CODESContentObject getReferenceObject() {
        return referenceObject;
    }

    public String getRichTitle() {
        return richTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Float getScaleFactor() {
        return scaleFactor;
    }

    public Optional<SectionSummary> getSectionInfo() {
        return Optional.ofNullable(sectionInfo);
    }

    /**
     * A null style becomes "", so callers can compare or switch on the value without a null check.
     */
    public String getStyleOrEmpty() {
        String styleValue = style;
        return styleValue == null ? "" : styleValue;
    }

    public boolean isCharacters() {
        return TYPE_CHARACTERS.equalsIgnoreCase(type);
    }

    /**
     * An unset insert_user_posts counts as false.
     */
    public boolean isInsertUserPosts() {
        Boolean bool = insertUserPosts;
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    public boolean isGrid() {
        return "grid".equals(style);
    }

    /**
     * The grid layout of a row in the grid style; a row without one gets the default grid.
     */
    public GridSettings getGrid() {
        // Each call on a section with no configured grid builds a new GridSettings, so changes
        // made to the returned object are not kept.
        return grid != null ? grid : new GridSettings();
    }

    /**
     * The null check runs before unboxing, so an unset reverse means not reversed.
     */
    public boolean isReversed() {
        return reverse != null && reverse;
    }

    @Override
    public Map getHeaders() {
        // Headers are not stored on the section; RequestDefaults computes them from this section
        // each time this is called.
        return RequestDefaults.defaultExtendedParameters(this);
    }

    @Override
    public boolean isValid() {
        // Every section reports itself valid to RequestSpec callers.
        return true;
    }

}
