/*
 * Adapts a video platform's feed to the app's generic content model, using the feedProvider field
 * and gson instance inherited from the base feed loader. createFeedProvider picks a subscription
 * backend from the plan's CRM adapter settings. createRequests merges that backend's request specs
 * over three built-in asset templates. loadSections fetches one screen section at a time, turns
 * menu playlists into new sections and playlist rows into ContentSection items, and recurses by
 * index until the list ends, then reports to a ConfigLoadCallback. convertMediaItems reshapes raw
 * media maps into the app's item maps, loadUrl adds user parameters to playback URLs, and
 * resolveCues rebuilds ad schedules or hands responses to the backend.
 */
package app.auth.api;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Group;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.Video;
import com.estrellatv.R;
import com.google.gson.internal.LinkedTreeMap;

import app.content.PlaybackUrlHolder;
import app.core.util.json.JsonArray;
import app.core.util.json.JsonMap;
import app.core.util.json.JsonParser;
import app.playback.access.UserSession;
import app.playback.PlatformConfig;
import app.playback.ConfigLoader;
import app.config.RequestSpec;
import app.config.RemoteAction;
import app.config.ContentSection;
import app.config.Section;
import app.config.ThemeConfig;
import app.config.ScreenConfig;
import app.config.RemoteConfig;
import app.network.ApiCallbacks;
import app.network.ContentRequestService;
import app.bootstrap.AppConstants;
import app.download.ui.ViewUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Most methods here read and write gson's untyped maps and lists (LinkedTreeMap, HashMap) instead
 * of typed models. Keys are therefore matched as literal strings, and a key spelled differently on
 * either side just reads as null and is skipped.
 */
public class FeedBuilder extends BaseFeedLoader {

    /**
     * Returns null when the AppConstants player check is off, or when the plan's CRM adapter is
     * missing or has neither handled type, so callers must accept a null provider. The second type
     * check runs only when the first did not already build a service.
     */
    @Override
    public AbstractInPlayerService createFeedProvider() {
        if (AppConstants.isJwPlayerActive()) {
            AbstractInPlayerService feedProvider = null;
            InPlayerService inPlayerService = null;
            CleengApiService cleengService = null;

            // ConfigLoader.getPlan() is dereferenced without a null check, so a plan must be
            // loaded before this runs; only its CRM adapter may be absent.
            final PlatformConfig subscriptionPlan = ConfigLoader.getPlan().getCrmAdapter();
            // The type comparison is a case-sensitive equals on the raw string, so only the exact
            // lowercase values below select a backend.
            if (subscriptionPlan != null && subscriptionPlan.getType().equals("inplayer")) {
                inPlayerService = new InPlayerService();
                inPlayerService.providerName = "inplayer";
                // supportedRequests is the allow-list resolveCues checks before handing a response
                // to transformResponse. A request type left out of it reaches the caller
                // untransformed.
                inPlayerService.supportedRequests = Arrays.asList("login", "register", "delete_account", "user", "favorites_add", "favorites_get", "recent_get", "favorites_delete", "increment_views", "finish_view", "get_user_permissions", "get_products", "get_product_details", "get_media_unlock", "purchase");
                // When the plan leaves the URL or OAuth key null, the matching service field is
                // simply not assigned here.
                if (subscriptionPlan.getUrl() != null) inPlayerService.baseUrl = String.valueOf(subscriptionPlan.getUrl());
                if (subscriptionPlan.getOAuthKey() != null) inPlayerService.clientId = subscriptionPlan.getOAuthKey();
                if (subscriptionPlan.getOAuthSecret() != null) subscriptionPlan.getOAuthSecret();

                feedProvider = inPlayerService;
            }
            if (feedProvider == null && subscriptionPlan != null && subscriptionPlan.getType().equals("cleeng")) {
                cleengService = new CleengApiService();
                cleengService.providerName = "cleeng";
                // The network country is lowercased only for the locale choice. The currency
                // switch below compares the raw value, so it matches only lowercase two-letter
                // codes such as "gb".
                String country = App.instance.getNetworkCountry().toLowerCase();
                String language = Locale.getDefault().getLanguage().toLowerCase();
                // Any language not listed keeps the "en_US" default. For example, language "en"
                // with network country "gb" or "uk" gives "en_GB", "en" elsewhere stays "en_US",
                // and "pt" gives "pt_BR".
                String paymentLocale = "en_US";
                switch (language) {
                    case "ar": paymentLocale = "ar_AE"; break;
                    case "de": paymentLocale = "de_DE"; break;
                    case "en": paymentLocale = "en_US"; if (country.equals("uk") || country.equals("gb")) paymentLocale = "en_GB"; break;
                    case "es": paymentLocale = "es_ES"; break;
                    case "fr": paymentLocale = "fr_FR"; break;
                    case "ko": paymentLocale = "ko_KR"; break;
                    case "nb": paymentLocale = "nb_NO"; break;
                    case "nl": paymentLocale = "nl_NL"; break;
                    case "pt": case "pt-rbr": case "pt-br": case "pt_br": paymentLocale = "pt_BR"; break;
                    case "zh": case "chi": paymentLocale = "zh_CN"; break;

                    case "el": paymentLocale = "el_GR"; break;
                    case "fi": paymentLocale = "fi_FI"; break;
                    case "it": paymentLocale = "it_IT"; break;
                    case "ja": paymentLocale = "ja_JP"; break;
                    case "mn": paymentLocale = "mn_MN"; break;
                    case "pl": paymentLocale = "pl_PL"; break;
                    case "ru": paymentLocale = "ru_RU"; break;
                    case "ca": paymentLocale = "ca_ES"; break;
                    case "id": paymentLocale = "id_ID"; break;
                    case "tr": paymentLocale = "tr_TR"; break;
                }
                ((CleengApiService) cleengService).locale = paymentLocale;

                // Currency depends only on the network country and falls back to "USD". For
                // example, "ch" gives "CHF", "de" or "it" gives "EUR", and an unlisted code such
                // as "us" keeps "USD".
                String currency = "USD";
                switch (App.instance.getNetworkCountry()) {
                    case "au": currency = "AUD"; break;
                    case "br": currency = "BRL"; break;
                    case "ca": currency = "CAD"; break;
                    case "ch": currency = "CHF"; break;
                    case "dk": currency = "DKK"; break;
                    case "in": currency = "INR"; break;
                    case "jp": currency = "JPY"; break;
                    case "kr": currency = "KRW"; break;
                    case "mx": currency = "MXN"; break;
                    case "no": currency = "NOK"; break;
                    case "nz": currency = "NZD"; break;
                    case "se": currency = "SEK"; break;
                    case "ie": case "it": case "pt": currency = "EUR"; break;
                    case "za": currency = "ZAR"; break;
                    case "gb": case "uk": currency = "GBP"; break;
                    case "at": case "bg": case "hr": case "cy": case "ee": case "fi": case "fr": case "de": case "el": case "es": case "lv": case "lt": case "lu": case "mt": case "nl": case "sk": case "si": currency = "EUR"; break;
                }
                ((CleengApiService) cleengService).currency = currency;
                ((CleengApiService) cleengService).supportedRequests = Arrays.asList("login", "register", "user", "refresh_token", "get_user_permissions", "get_products", "get_media_unlock");
                // As with the other backend, baseUrl is overwritten only when the plan supplies a
                // URL. The publisher id and allowed product ids are copied as given, even when
                // null.
                if (subscriptionPlan.getUrl() != null)
                    ((CleengApiService) cleengService).baseUrl = String.valueOf(subscriptionPlan.getUrl());
                ((CleengApiService) cleengService).publisherId = subscriptionPlan.getPublisherId();
                ((CleengApiService) cleengService).allowedProductIds = subscriptionPlan.getProductIds();
                
                feedProvider = cleengService;
            }
            // feedProvider here is a local variable that shadows the inherited field. The method
            // only returns the service; it does not set the field that createRequests and
            // resolveCues read.
            return feedProvider;
        }
        return null;
    }

    /**
     * Builds the request spec table keyed by request name; the "::name::" tokens inside each
     * endpoint are left in the string as placeholders for ids.
     */
    @Override
    public Map<String, RemoteAction> createRequests() {
        // A new map is built on every call, so a caller may add to or change the result without
        // affecting later calls.
        Map<String, RemoteAction> requests = new HashMap<String, RemoteAction>();

        RemoteAction requestObject = null;

        // Each built-in spec is a GET in the "table" style with Collections.emptyMap() as its
        // parameters, which is immutable, so parameters cannot be added to that map in place.
        requestObject = new RemoteAction();
        requestObject.setMethod("GET");
        requestObject.setStyle("table");
        requestObject.setEndpoint("v2/playlists/::collection_id::");
        requestObject.setType("assets_collection");
        requestObject.setParameters(Collections.<String, String>emptyMap());
        requests.put("assets_collection", requestObject);

        requestObject = new RemoteAction();
        requestObject.setMethod("GET");
        requestObject.setStyle("table");
        requestObject.setEndpoint("apps/series/::show_id::/seasons/::season_id::/episodes");
        requestObject.setType("assets_show");
        requestObject.setParameters(Collections.<String, String>emptyMap());
        requests.put("assets_show", requestObject);

        // The "assets_season" key reuses type "assets_show" but points at the playlist endpoint
        // for ::show_id::. A season lookup therefore fetches the show's playlist, not the
        // per-season episodes endpoint above.
        requestObject = new RemoteAction();
        requestObject.setMethod("GET");
        requestObject.setStyle("table");
        requestObject.setEndpoint("v2/playlists/::show_id::");
        requestObject.setType("assets_show");
        requestObject.setParameters(Collections.<String, String>emptyMap());
        requests.put("assets_season", requestObject);

        // The inherited feedProvider field's specs are merged last with putAll, so a backend spec
        // using one of the three keys above replaces the built-in one.
        if (feedProvider != null) {
            Map<String, RemoteAction> requestsMap = feedProvider.getRequestSpecs();
            requests.putAll(requestsMap);
        }

        return requests;
    }

    /**
     * Converts the feed's media items (playlists, video content, news, trailers) into compatible maps.
     */
    public List<LinkedTreeMap> convertMediaItems(ArrayList<LinkedTreeMap> mediaItems, HashMap feedInfo) {
        // Output keeps input order, one converted map per input entry. An empty input returns a
        // new empty list, and a null list throws on size(). Every branch below sets "type", and
        // the video branch always sets "videoType", so the later equals calls on these keys have a
        // value.
        ArrayList<LinkedTreeMap> list = new ArrayList<>();
        if (mediaItems.size() == 0) return list;
        LinkedTreeMap mediaItem = null, newMediaItem = null;
        for (int c = 0; c < mediaItems.size(); c++) {
            mediaItem = mediaItems.get(c);
            boolean isLiveContent = false;
            // Items wrapped as {"media_item": {...}} are unwrapped, so both feed shapes go through
            // the same mapping.
            if (mediaItem.get("media_item") != null) {
                mediaItem = (LinkedTreeMap) mediaItem.get("media_item");
            }

            // A fresh map is built for each item. The source map is changed only where a string
            // cuepoints value is rewritten into a list further down.
            newMediaItem = new LinkedTreeMap();

            // id and primaryId both start as the media id; a seriesPlayListId replaces both just
            // below.
            newMediaItem.put("id", mediaItem.get("mediaid"));
            newMediaItem.put("primaryId", mediaItem.get("mediaid"));

            // The first matching rule wins. A seriesPlayListId makes a collection, contentType
            // "series", "url" and "hub" map to show, news and collection, and anything else,
            // including "liveEvent", becomes a video.
            if (mediaItem.get("seriesPlayListId") != null) {
                newMediaItem.put("id", mediaItem.get("seriesPlayListId"));
                newMediaItem.put("primaryId", mediaItem.get("seriesPlayListId"));
                newMediaItem.put("type", "collection");
            } else if (mediaItem.get("contentType") != null && mediaItem.get("contentType").equals("series")) {
                newMediaItem.put("type", "show");
            } else if (mediaItem.get("contentType") != null && mediaItem.get("contentType").equals("url")) {
                newMediaItem.put("type", "news");
                // A news item links to programWebsite when present, otherwise to url; with neither
                // it has no "link" key.
                if (mediaItem.get("programWebsite") != null) {
                    newMediaItem.put("link", mediaItem.get("programWebsite"));
                } else if (mediaItem.get("url") != null) {
                    newMediaItem.put("link", mediaItem.get("url"));
                }
            } else if (mediaItem.get("contentType") != null && mediaItem.get("contentType").equals("hub")) {
                newMediaItem.put("type", "collection");
                if (mediaItem.get("playlist") != null) {
                    ArrayList groups = new ArrayList();
                    // Each comma-separated playlist id becomes one untitled group filtered by that
                    // playlist; e.g. "abc,def" gives two groups with groupFilter "abc" and "def".
                    // Pieces are not trimmed, so "abc, def" yields " def" as the second filter.
                    String[] playlists = String.valueOf(mediaItem.get("playlist")).split(",");
                    for (int i = 0; i < playlists.length; i++) {
                        String playlistId = playlists[i];
                        LinkedTreeMap map = new LinkedTreeMap();
                        map.put("groupTitle", "");
                        map.put("groupFilter", playlistId);
                        map.put("groupBy", "playlist");
                        groups.add(map);
                    }
                    newMediaItem.put("groups", groups);
                }
            } else {
                // Videos start as non-live features; the checks below may turn them into episodes
                // or live items.
                newMediaItem.put("type", "video");
                newMediaItem.put("videoType", "feature");
                newMediaItem.put("live", "0");
                // A non-empty episode number marks the item as an episode, and the VideoType
                // check below is then skipped.
                if (mediaItem.get("episodeNumber") != null && !String.valueOf(mediaItem.get("episodeNumber")).isEmpty()) {
                    newMediaItem.put("videoType", "episode");
                } else if (mediaItem.get("VideoType") != null) {
                    // "Livestream" only sets live to "1" and leaves videoType "feature", while
                    // "Full-Episode" only changes videoType.
                    if (mediaItem.get("VideoType").equals("Livestream")) {
                        newMediaItem.put("live", "1");
                    } else if (mediaItem.get("VideoType").equals("Full-Episode")) {
                        newMediaItem.put("videoType", "episode");
                    }
                }
                // A live event is marked live first, and its event state may then undo that. The
                // start and end times are stored as strings of epoch seconds.
                if (mediaItem.get("contentType") != null && mediaItem.get("contentType").equals("liveEvent")) {
                    newMediaItem.put("live", "1");
                    // The pattern treats the trailing Z as literal text, and the formatter is set
                    // to UTC so the timestamp is read as UTC. The result is
                    // in seconds: milliseconds divided by 1000.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    if (mediaItem.get("VCH.ScheduledStart") != null) {
                        try {
                            // A timestamp that does not match the pattern is logged and leaves
                            // liveStartTime unset, which the PRE_LIVE check below depends on.
                            newMediaItem.put("liveStartTime", String.valueOf((formatter.parse(String.valueOf(mediaItem.get("VCH.ScheduledStart"))).getTime() / 1000L)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (mediaItem.get("VCH.ScheduledEnd") != null) {
                        try {
                            newMediaItem.put("liveEndTime", String.valueOf((formatter.parse(String.valueOf(mediaItem.get("VCH.ScheduledEnd"))).getTime() / 1000L)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // isLiveContent is set for an unpublished live event, and for a pre-live one
                    // only when no start time was parsed. Such items skip source mapping and get
                    // the fixed videoUrl instead. VOD_PUBLIC turns the event back into a non-live
                    // feature, replacing any episode videoType.
                    if (mediaItem.get("VCH.EventState") != null) {
                        if (mediaItem.get("VCH.EventState").equals("PRE_LIVE")) {
                            if (newMediaItem.get("liveStartTime") == null) {
                                isLiveContent = true;
                            }
                        } else if (mediaItem.get("VCH.EventState").equals("LIVE_UNPUBLISHED")) {
                            isLiveContent = true;
                        } else if (mediaItem.get("VCH.EventState").equals("VOD_PUBLIC")) {
                            newMediaItem.put("videoType", "feature");
                            newMediaItem.put("live", "0");
                        }
                    }
                }
            }

            // The single description fills both the short and the long description fields.
            newMediaItem.put("name", mediaItem.get("title"));
            newMediaItem.put("short_description", mediaItem.get("description"));
            newMediaItem.put("long_description", mediaItem.get("description"));

            // Categories come from keys whose value is the string "genre". The id is the key's
            // position in the map's iteration order and the name is the key without underscores;
            // e.g. a seventh key "Drama_Series" mapped to "genre" gives {"id": "6", "name":
            // "DramaSeries"}.
            ArrayList categories = new ArrayList();
            Object[] keysArray = mediaItem.keySet().toArray();

            for (int i = 0; i < keysArray.length; i++) {
                String key = String.valueOf(keysArray[i]);
                if (mediaItem.get(key) != null) {
                    if (mediaItem.get(key).equals("genre")) {
                        LinkedTreeMap map = new LinkedTreeMap();
                        map.put("id", String.valueOf(i));
                        map.put("name", key.replace("_", ""));
                        categories.add(map);
                    }
                }
            }

            LinkedTreeMap customData = new LinkedTreeMap();

            // Cast and Director are split on a comma followed by a space, so "A, B" gives two
            // names while "A,B" stays one name; empty pieces are dropped.
            ArrayList actors = new ArrayList();
            if (mediaItem.containsKey("Cast") && mediaItem.get("Cast") != null) {
                String[] splitString = String.valueOf(mediaItem.get("Cast")).split(", ");
                for (int i = 0; i < splitString.length; i++) {
                    String castName = splitString[i];
                    if (castName.length() > 0) {
                        LinkedTreeMap map = new LinkedTreeMap();
                        map.put("name", castName);
                        actors.add(map);
                    }
                }
            }
            ArrayList directors = new ArrayList();
            if (mediaItem.containsKey("Director") && mediaItem.get("Director") != null) {
                String[] splitString = String.valueOf(mediaItem.get("Director")).split(", ");
                for (int i = 0; i < splitString.length; i++) {
                    String castName = splitString[i];
                    if (castName.length() > 0) {
                        LinkedTreeMap map = new LinkedTreeMap();
                        map.put("name", castName);
                        directors.add(map);
                    }
                }
            }

            customData.put("categories", categories);
            customData.put("actors", actors);
            customData.put("directors", directors);

            // meta always carries all three lists, each empty when the source has no such data.
            newMediaItem.put("meta", customData);

            // pubdate is read as seconds since the epoch and multiplied by 1000 for Date. The year
            // comes from the device's default time zone, so an item published close to New Year
            // can show either year depending on where the device is.
            if (mediaItem.containsKey("pubdate") && mediaItem.get("pubdate") != null) {
                Date date = new Date(((long)mediaItem.get("pubdate")) * 1000);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                newMediaItem.put("year", String.valueOf(calendar.get(Calendar.YEAR)));
            }

            // A rating containing "TV-", such as "TV-14", goes to tvRating; any other value, such
            // as "PG-13", goes to mpaaRating.
            if (mediaItem.get("ContentRate") != null) {
                if (((String)mediaItem.get("ContentRate")).contains("TV-"))
                    newMediaItem.put("tvRating", mediaItem.get("ContentRate"));
                else
                    newMediaItem.put("mpaaRating", mediaItem.get("ContentRate"));
            }

            Object trailerMediaId = mediaItem.get("trailerId");
            if (trailerMediaId == null && mediaItem.containsKey("trailerMediaId") && mediaItem.get("trailerMediaId") != null) {
                trailerMediaId = mediaItem.get("trailerMediaId").toString();
            }
            if (mediaItem.get("trailerId") != null) {
                LinkedTreeMap map = new LinkedTreeMap();
                map.put("type", "news");
                map.put("associationType", "trailer");
                map.put("thumbnailUrl", "");
                map.put("widescreenThumbnailUrl", "");
                map.put("thumbnailFormat", "widescreen");
                map.put("name", "trailer");
                map.put("link", "video://" + mediaItem.get("trailerId"));
                map.put("brief", "Trailer");
                map.put("description", "Trailer");
                map.put("primaryId", trailerMediaId);
                map.put("id", mediaItem.get("trailerId"));
                map.put("parentType", "collection");
                newMediaItem.put("associations", Arrays.asList(map));
            }

            ArrayList captions = new ArrayList();
            // tags may be a list or a single string, and a string is wrapped into a one-element
            // list. Any string tag equal to "trailer", ignoring case, marks the item as a trailer
            // through video_type and association_type.
            java.util.List tags = new ArrayList();
            if (mediaItem.containsKey("tags") && mediaItem.get("tags") != null) {
                if (mediaItem.get("tags") instanceof java.util.List) {
                    tags = (java.util.List) mediaItem.get("tags");
                } else if (mediaItem.get("tags") instanceof String) {
                    tags.add(mediaItem.get("tags"));
                }
            }
            if (tags.size() > 0) {
                for (int i = 0; i < tags.size(); i++) {
                    Object tag = tags.get(i);
                    if (tag != null) {
                        if (tag instanceof String && tag.toString().toLowerCase().equals("trailer"))
                        {
                            newMediaItem.put("video_type", "trailer");
                            newMediaItem.put("association_type", "trailer");
                        }
                    }
                }
            }

            // Only tracks of kind "captions" that have a file become caption entries, and each
            // track entry is cast to LinkedTreeMap.
            if (mediaItem.get("tracks") != null && mediaItem.get("tracks") instanceof java.util.List && ((java.util.List) mediaItem.get("tracks")).size() > 0) {
                java.util.List tracks = (java.util.List) mediaItem.get("tracks");
                for (int i = 0; i < tracks.size(); i++) {
                    LinkedTreeMap track = (LinkedTreeMap) tracks.get(i);
                    if (track.get("file") != null && track.get("kind") != null && track.get("kind").equals("captions")) {
                        LinkedTreeMap captionsMap = new LinkedTreeMap();
                        if (captions.size() > 0) captionsMap.put("default", "1");
                        captionsMap.put("force_enabled", "0");
                        if (track.get("label") != null) {
                            // Labels of exactly two characters or containing a hyphen are kept as
                            // language codes. Other labels are looked up in
                            // ViewUtils.getLanguages(): the first entry, in that map's iteration
                            // order, whose name or nativeName contains the label (case-sensitive)
                            // supplies its key. With no match the language is stored as null.
                            String languageCode = String.valueOf(track.get("label"));
                            if (languageCode.length() == 2 || languageCode.contains("-")) {
                                //two letter language codes, eg: ru or en-us
                            } else {
                                String langCode = null;
                                Map<String, HashMap<String, String>> languages = ViewUtils.getLanguages();
                                for (final Map.Entry<String, HashMap<String, String>> entry : languages.entrySet()) {
                                    String langCodePair = entry.getKey(); // key "en", "ru"
                                    HashMap<String, String> object = entry.getValue();
                                    if (object.get("name") == null || object.get("nativeName") == null) continue;
                                    if (object.get("name").contains(languageCode) || object.get("nativeName").contains(languageCode)) {
                                        langCode = langCodePair;
                                        break;
                                    }
                                }
                                languageCode = langCode;
                            }
                            captionsMap.put("language", languageCode);
                        }
                        captionsMap.put("caption_url", track.get("file"));
                        captions.add(captionsMap);
                    }
                }
                // "captions" is set, possibly to an empty list, whenever the item has a non-empty
                // tracks list, and is left absent otherwise.
                newMediaItem.put("captions", captions);
            }

            newMediaItem.put("showInfo", null);

            // Duration, ad cues, episode parents and playback URLs are filled only for videos.
            // Shows get a single season group instead, and collections and news get neither.
            if (newMediaItem.get("type").equals("video")) {
                newMediaItem.put("resFlags", null);

                // A missing duration becomes "", and that same string is passed to splitAdRolls.
                String duration = "";
                if (mediaItem.get("duration") != null) {
                    duration = String.valueOf(mediaItem.get("duration"));
                }
                newMediaItem.put("duration", duration);

                newMediaItem.put("format", "standard");
                JsonArray cuesList = new JsonArray();
                // The item's own cuepoints, when present, replace the feed-level "ad_breaks" list.
                // contentIds carries the plan's ad URL into splitAdRolls, and premiumEnabled (the
                // plan's ad schedule) decides the fallback when the item has no cuepoints.
                if (feedInfo.containsKey("ad_breaks") && feedInfo.get("ad_breaks") != null) {
                    cuesList = new JsonArray(feedInfo.get("ad_breaks"));
                }

                String contentIds = "";
                if (ConfigLoader.getPlan() != null && ConfigLoader.getPlan().getAdUrl() != null) {
                    contentIds = ConfigLoader.getPlan().getAdUrl();
                }

                String premiumEnabled = null;
                if (ConfigLoader.getPlan() != null && ConfigLoader.getPlan().getAdSchedule() != null) {
                    premiumEnabled = ConfigLoader.getPlan().getAdSchedule();
                }

                // A comma-separated string such as "0,300,600" becomes the list ["0", "300",
                // "600"], so the list check below accepts both shapes.
                if (mediaItem.get("cuepoints") != null && mediaItem.get("cuepoints") instanceof String) {
                    mediaItem.put("cuepoints", Arrays.asList(String.valueOf(mediaItem.get("cuepoints")).split(",")));
                }

                if (mediaItem.get("cuepoints") != null && mediaItem.get("cuepoints") instanceof java.util.List && ((java.util.List) mediaItem.get("cuepoints")).size() > 0) {
                    cuesList = new JsonArray();

                    // When AppConstants.cuePointCount is positive, the item's cuepoints are copied
                    // and the first is replaced by "0", which forces a pre-roll; e.g. ["15",
                    // "300"] becomes ["0", "300"]. When it is zero or less, cuesList stays empty
                    // and splitAdRolls gets no cues.
                    if (AppConstants.cuePointCount > 0) {
                        Object adBreaks = mediaItem.get("cuepoints");
                        cuesList.values.addAll((java.util.List) adBreaks);

                        String preRollTime = "0";
                        JsonMap.parseValue(preRollTime);
                        if (cuesList.length() > 0) {
                            cuesList.values.set(0, preRollTime);
                        } else {
                            while (cuesList.length() != 0) {
                                Object nullValue = JsonMap.EMPTY;
                                cuesList.values.add(nullValue);
                            }
                            cuesList.values.add(preRollTime);
                        }
                    }

                    Object cuesArray = splitAdRolls(cuesList, String.valueOf(duration), contentIds);
                    newMediaItem.put("preloadedCues", cuesArray);
                    newMediaItem.put("hasCues", "true");
                } else {
                    // When an ad schedule is set and the item has no cuepoints, hasCues
                    // is set without any preloaded cues.
                    if (premiumEnabled != null) {
                        newMediaItem.put("hasCues", "true");
                    } else {
                        // With neither cuepoints nor an ad schedule, splitAdRolls still runs on
                        // the feed's ad_breaks or an empty array. As a result, every video leaves
                        // this block with hasCues "true" until the permission rule below.
                        Object adCues = splitAdRolls(cuesList, String.valueOf(duration), contentIds);
                        newMediaItem.put("preloadedCues", adCues);
                        newMediaItem.put("hasCues", "true");
                    }
                }

                // With the force-SVOD-only setting on, a signed-in user for whom
                // getOwnedPermissions returns nothing for the "PR" set gets hasCues "false",
                // overriding the assignments above. Users with an empty auth token keep their
                // cues.
                boolean forcePermissions = ConfigLoader.serviceStream().map(RemoteConfig::isJwplayerForceSvodOnlyPermissions).orElse(false);
                final Set<String> anySetPremium = new HashSet<>();
                anySetPremium.add("PR");
                final Set<Set<String>> anySetPremiumSet = new HashSet<>();
                anySetPremiumSet.add(anySetPremium);
                if (forcePermissions
                        && !TextUtils.isEmpty(App.instance.getAuthToken())
                        && App.instance.component.getSettings().getOwnedPermissions(anySetPremiumSet).isEmpty()) {
                    newMediaItem.put("hasCues", "false");
                }

                // Episode parents prefer the item's original_mediaid and Program, falling back to
                // the feed's seriesId and title. When neither exists the key is left unset, while
                // parentType is always "show".
                if (newMediaItem.get("videoType").equals("episode")) {
                    if (mediaItem.get("original_mediaid") != null) {
                        newMediaItem.put("parentId", mediaItem.get("original_mediaid"));
                    } else if (feedInfo.get("seriesId") != null) {
                        newMediaItem.put("parentId", feedInfo.get("seriesId"));
                    }
                    if (mediaItem.get("Program") != null) {
                        newMediaItem.put("parentName", mediaItem.get("Program"));
                    } else if (feedInfo.get("title") != null) {
                        newMediaItem.put("parentName", feedInfo.get("title"));
                    }
                    newMediaItem.put("parentType", "show");
                    newMediaItem.put("lastWatched", 0);
                }

                // Sources are picked by MIME type. An HLS source always takes videoUrl,
                // overwriting an earlier MP4, while MP4 is used only while videoUrl is empty.
                // "audio/aac" overwrites audioUrl and "audio/mp4" only fills it. Any other type
                // becomes both progressiveUrl and downloadUrl, with the last such source winning.
                // Each source that has a file also needs a non-null "type".
                if (mediaItem.get("sources") != null && mediaItem.get("sources") instanceof java.util.List && !isLiveContent) {
                    java.util.ArrayList sourcesList = (java.util.ArrayList) mediaItem.get("sources");
                    if (sourcesList != null && sourcesList.size() > 0) {
                        for (int i = 0; i < sourcesList.size(); i++) {
                            LinkedTreeMap sourceMap = (LinkedTreeMap) sourcesList.get(i);
                            if (sourceMap.get("file") != null) {
                                if (sourceMap.get("type").equals("application/vnd.apple.mpegurl")) {
                                    newMediaItem.put("videoUrl", sourceMap.get("file"));
                                } else if (sourceMap.get("type").equals("video/mp4") && newMediaItem.get("videoUrl") == null) {
                                    newMediaItem.put("videoUrl", sourceMap.get("file"));
                                    newMediaItem.put("type", "video");
                                } else if (sourceMap.get("type").equals("audio/aac")) {
                                    newMediaItem.put("audioUrl", sourceMap.get("file"));
                                } else if (sourceMap.get("type").equals("audio/mp4") && newMediaItem.get("audioUrl") == null) {
                                    newMediaItem.put("audioUrl", sourceMap.get("file"));
                                } else {
                                    newMediaItem.put("progressiveUrl", sourceMap.get("file"));
                                    newMediaItem.put("downloadUrl", sourceMap.get("file"));
                                }
                            }
                        }
                        // An item with only audio sources is retyped from "video" to "audio".
                        if (newMediaItem.get("videoUrl") == null && newMediaItem.get("audioUrl") != null) {
                            newMediaItem.put("type", "audio");
                        }
                    }
                } else {
                    // dummy link
                    newMediaItem.put("videoUrl", "https://www.domain.com/dummy.m3u8");
                }

            } else if (newMediaItem.get("type").equals("show")) {
                // A show gets one season group keyed by the show's own id, with filter "1", zero
                // episodes and the localized "episodes" title.
                ArrayList groups = new ArrayList();
                Group group = new Group();
                group.setSeasonId(String.valueOf(newMediaItem.get("id")));
                group.setGroupBy("season");
                group.setGroupFilter("1");
                group.setNumEpisodes(0);
                group.setGroupTitle(App.instance.getApplicationContext().getResources().getString(R.string.episodes));
                groups.add(group);
                newMediaItem.put("groups", groups);
            }

            // The first matching access rule wins. A product_id makes the item premium and
            // requires that product permission. Otherwise, a subscription flag accepted by
            // ViewUtils.isPremiumValue makes it premium and requires "PR", but only when a premium
            // id is configured or force-SVOD is on, and the feed title does not contain "free with
            // ads" in any case ("Free With Ads Movies" stays free). Everything else is free with
            // an empty permission set.
            boolean forceSvodPermissions = ConfigLoader.serviceStream().map(RemoteConfig::isJwplayerForceSvodOnlyPermissions).orElse(false);
            boolean shouldUnlockFree = feedInfo.get("title") != null && feedInfo.get("title").toString().toLowerCase().contains("free with ads");
            String jwPremiumId = ConfigLoader.serviceStream().map(RemoteConfig::getJwplayerPremiumId).orElse(null);

            if (mediaItem.get("product_id") != null) {
                newMediaItem.put("premiumContent", true);
                final Set<String> anySet = new HashSet<>();
                String rawPppvPermission = String.valueOf(mediaItem.get("product_id"));
                anySet.add(rawPppvPermission);
                final Set<Set<String>> anySetContent = new HashSet<>();
                anySetContent.add(anySet);
                newMediaItem.put("requiredPermissions", anySetContent);
            } else if (mediaItem.get("requiresSubscription") != null
                    && ViewUtils.isPremiumValue(mediaItem.get("requiresSubscription").toString())
                    && (jwPremiumId != null || forceSvodPermissions)
                    && !shouldUnlockFree) {
                newMediaItem.put("premiumContent", true);
                final Set<String> anySet = new HashSet<>();
                anySet.add("PR");
                final Set<Set<String>> anySetContent = new HashSet<>();
                anySetContent.add(anySet);
                newMediaItem.put("requiredPermissions", anySetContent);
            } else {
                newMediaItem.put("premiumContent", false);
                newMediaItem.put("requiredPermissions", Collections.emptySet());
            }

            // Image URLs are derived from the single "image" URL by rewriting its width parameter:
            // "width=720" becomes 480 for the thumbnail and 1280 for the banner. A URL without
            // that exact text is used unchanged for all of them.
            newMediaItem.put("thumbnailFormat", "widescreen");
            newMediaItem.put("widescreenThumbnailUrl", mediaItem.get("image"));
            newMediaItem.put("thumbnailUrl", String.valueOf(mediaItem.get("image")).replace("width=720", "width=480"));
            newMediaItem.put("bannerUrl", String.valueOf(mediaItem.get("image")).replace("width=720", "width=1280"));  // banner view
            ArrayList banners = new ArrayList();
            banners.add(String.valueOf(mediaItem.get("image")).replace("width=720", "width=1280"));
            newMediaItem.put("banners", banners);

            // JPEG entries of the "images" list no wider than 720 overwrite both thumbnail URLs,
            // so the last qualifying entry wins. Width is read as a Long, and each entry with a
            // src and width also needs a "type".
            if (mediaItem.get("images") != null && mediaItem.get("images") instanceof java.util.List) {
                java.util.List imagesList = (java.util.List) mediaItem.get("images");
                if (imagesList != null && imagesList.size() > 0) {
                    for (int i = 0; i < imagesList.size(); i++) {
                        LinkedTreeMap imageItems = (LinkedTreeMap)imagesList.get(i);
                        if (imageItems.get("src") != null && imageItems.get("width") != null && imageItems.get("type").equals("image/jpeg")) {
                            long imageWidth = (long)imageItems.get("width");
                            if (imageWidth <= 720) {
                                newMediaItem.put("widescreenThumbnailUrl", String.valueOf(imageItems.get("src")).replace("width=720", "width=480"));
                                newMediaItem.put("thumbnailUrl", String.valueOf(imageItems.get("src")).replace("width=720", "width=480"));
                            } else if (newMediaItem.get("type").equals("video") && newMediaItem.get("videoType").equals("audio")) {
                                newMediaItem.put("overlayUrl", imageItems.get("src"));
                            }
                        }
                    }
                }
            }

            list.add(newMediaItem);
        }
        return list;
    }

    /**
     * Adds user and vendor query parameters to playback URLs on the three listed hosts, then hands
     * the URL to the listener; other URLs, and empty ones, are passed on unchanged. The listener
     * is cast to PlaybackUrlHolder without a check, so it must be one.
     */
    public final void loadUrl(String url, LinkedTreeMap properties, ApiCallbacks.PurchaseListener listener) {
        if (!TextUtils.isEmpty(url)) {
            StringBuilder urlQuery = new StringBuilder("");
            // UserSession.INSTANCE is LiveData, so getValue() is the latest user or null. Both
            // user_id and profile_id take that user's primary id, and they are added only when it
            // is non-empty.
            if (UserSession.isLoggedIn()) {
                LiveData<UserInfo> query = UserSession.INSTANCE;
                if (query.getValue() != null && !TextUtils.isEmpty(query.getValue().getPrimaryId())) {
                    urlQuery.append("&user_id=").append(query.getValue().getPrimaryId()).append("&profile_id=").append(query.getValue().getPrimaryId());
                }
            }
            // Every parameter starts with "&". A matching URL with no query therefore becomes
            // "...?&vendor_id=...", and one that already has a query gets the parameters appended
            // after its existing ones.
            urlQuery.append("&vendor_id=examplevendor");
            if (urlQuery.length() > 0) {
                if (url.contains("jwplayer.com") || url.contains("jwpsrv.com") || url.contains("jwplatform.com")) {
                    if (!url.contains("?")) {
                        url = url.concat("?");
                    }
                    url = url.concat(urlQuery.toString());
                }
            }
        }
        // The callback runs even for an empty url, receiving it along with the holder's prepared
        // value and the given properties.
        if (listener != null) {
            PlaybackUrlHolder holder = (PlaybackUrlHolder) listener;
            holder.video.onUrlLoaded(holder.prepared, url, properties);
        }
    }

    /**
     * Loads the section at {@code index} of the screen from its endpoint, then continues with the next one.
     */
    public void loadSections(ScreenConfig screenInfo, int index, ApiCallbacks.ProductListener listener) {
        // index must be a valid position in the section list. A null screen or section list ends
        // loading at once with code 403.
        if (screenInfo != null && screenInfo.getSections() != null) {
            List<Section> screens = screenInfo.getSections();

            // Nine display fields the section leaves null are copied from the default section
            // returned by loadSectionFeed(). The endpoint and section id are not defaulted, and
            // getEndPoint() must be non-null for the contains check below.
            Section defaultSection = loadSectionFeed();

            Section section = screens.get(index);
            if (section.getColor() == null) section.setColor(defaultSection.getColor());
            if (section.getIcon() == null) section.setIcon(defaultSection.getIcon());
            if (section.getIconBack() == null) section.setIconBack(defaultSection.getIconBack());
            if (section.getItems() == null) section.setItems(defaultSection.getItems());
            if (section.getItemsStyle() == null) section.setItemsStyle(defaultSection.getItemsStyle());
            if (section.getLogo() == null) section.setLogo(defaultSection.getLogo());
            if (section.getNav() == null) section.setNav(defaultSection.getNav());
            if (section.getSection() == null) section.setSection(defaultSection.getSection());
            if (section.getTitle() == null) section.setTitle(defaultSection.getTitle());

            ConfigLoader.observeSettings().map(ThemeConfig::isTvSideMenuEnabled).orElse(false);

            // Only the section at index 0 keeps its logo.
            if (section.getLogo() != null && index != 0) {
                // clear logos other than first
                section.setLogo(null);
            }
            // An icon containing "feature_" makes the section layout-only, and the icon itself is
            // dropped unless the login icon setting is on.
            if (section.getIcon() != null && section.getIcon().contains("feature_")) {
                section.setLayoutOnly(true);
                if (!ConfigLoader.observeSettings().map(ThemeConfig::isLoginIconEnabled).orElse(false)) {
                    section.setIcon(null);
                }

            }

            // The screen URL is the base endpoint unless the section's own endpoint contains
            // "://", in which case that endpoint is used as the whole request URL.
            String sectionId = section.getSectionId();
            String section_name = section.getEndPoint();
            String apiEndPoint = screenInfo.getUrl();
            if (section_name.contains("://")) {
                apiEndPoint = section_name;
            }
            // requestObject is the template every item section is copied from: a GET table of
            // widescreen items with sync off and page_limit taken from AppConstants.pageLimit.
            ContentSection requestObject = new ContentSection();
            HashMap<String, String> params = new HashMap<>();
            params.put("page_limit", String.valueOf(AppConstants.pageLimit));
            requestObject.setMethod("GET");
            requestObject.setStyle("table");
            requestObject.setFormat("widescreen");
            requestObject.setAllowSync(false);
            requestObject.setParameters(params);
            requestObject.setType("item");
            ArrayList<ContentSection> itemSections = new ArrayList<>();
            // A templated URL gets the section id in place of ::feed_id:: and the section endpoint
            // in place of ::feed_endpoint::. For a "playlists" endpoint the section is also given
            // one slider item pointing at "<endpoint>/<sectionId>", e.g. "v2/playlists/abc". That
            // item survives only if a successful response carries no media list.
            if (apiEndPoint.contains("::feed_id::") && sectionId != null) {
                apiEndPoint = apiEndPoint.replace("::feed_id::", sectionId);
                if (apiEndPoint.contains("::feed_endpoint::")) {
                    apiEndPoint = apiEndPoint.replace("::feed_endpoint::", section_name);
                    if (section_name.contains("playlists")) {
                        ContentSection newRequestObject = gson.fromJson(requestObject.toString(), ContentSection.class);
                        newRequestObject.setEndpoint(section_name + "/" + sectionId);

                        if (section.getTitle() != null) newRequestObject.setTitle(section.getTitle());
                        newRequestObject.setStyle("slider");

                        ((Section) screens.get(index)).setItems(Arrays.asList(newRequestObject));
                        screenInfo.setSections(screens);
                    }
                }
            }
        
            // The callbacks close over this index and the section list. Each outcome sets this
            // section's items and then either loads index + 1 or, past the end, reports to the
            // listener, which must be a ConfigLoadCallback.
            final int i = index;
            ApiCallbacks.ResponseCallback callbacks = new ApiCallbacks.ResponseCallback() {
                @Override
                public void onError(int resultCode, String errorMessage, String endpoint) {
                    // A failed request leaves the section with no items and moves on, so one bad
                    // section does not stop the rest. If it is the last section, the whole load
                    // reports 403 with no screen.
                    section.setItems(Collections.<ContentSection>emptyList());
                    screenInfo.setSections(screens);
                    int next = i + 1;
                    if (next >= screens.size()) {
                        ((ConfigLoadCallback) listener).onConfigLoaded(403, "", null);
                    } else {
                        loadSections(screenInfo, next, listener);
                    }
                }

                @Override
                public void onSuccess(int resultCode, String result) {
                    // An empty body takes the same path as an error, in the else branch at the
                    // end.
                    if (!TextUtils.isEmpty(result)) {
                        HashMap bodyObject = gson.fromJson(result, HashMap.class);

                        // The adapter map records the DRM policy id and access model from
                        // contentProtection. It is stored only when the screen has no adapter yet,
                        // so the first successful response sets it, while adSchedule is
                        // overwritten by every response that carries one.
                        LinkedTreeMap adapter = new LinkedTreeMap();
                        adapter.put("type", "jwplayer");
                        LinkedTreeMap contentProtection = null;
                        if (bodyObject.containsKey("contentProtection") && bodyObject.get("contentProtection") != null) {
                            contentProtection = (LinkedTreeMap)bodyObject.get("contentProtection");
                        }
                        if (contentProtection != null) {
                            if (contentProtection.get("drm") != null && contentProtection.get("drm") instanceof LinkedTreeMap && ((LinkedTreeMap)contentProtection.get("drm")).get("defaultPolicyId") != null) {
                                adapter.put("drm_policy_id", ((LinkedTreeMap)contentProtection.get("drm")).get("defaultPolicyId"));
                            }
                            if (contentProtection.get("accessModel") != null) {
                                adapter.put("access_model", contentProtection.get("accessModel"));
                            }
                        }

                        if (bodyObject.containsKey("adSchedule") && bodyObject.get("adSchedule") != null) {
                            String tagUrl = String.valueOf(bodyObject.get("adSchedule"));
                            screenInfo.setAdSchedule(tagUrl);
                        }
                        if (screenInfo.getAdapter() == null) {
                            screenInfo.setAdapter(adapter);
                        }

                        // This screens list is the screen's live section list, so the removals and
                        // additions below change which indexes the recursion visits and when it
                        // ends.
                        java.util.List screens = null;
                        java.util.List playlists = null;

                        screens = screenInfo.getSections();
                        playlists = (java.util.List) bodyObject.get("menu");

                        // Before the menu's playlists are appended, sections whose library value
                        // passes ViewUtils.isPremiumValue are removed. The loop walks backwards so
                        // a removal does not shift indexes still to be checked.
                        if (screens != null && playlists != null && playlists.size() > 0) {
                            for (int l = (screens.size() - 1); l > -1; l--) {
                                Section existingSection = (Section) screens.get(l);
                                if (existingSection != null && existingSection.getLibrary() != null && ViewUtils.isPremiumValue(existingSection.getLibrary())) {
                                    screens.remove(l);
                                }
                            }
                            for (int j = 0; j < playlists.size(); j++) {
                                // Each menu entry needs a non-null "type", and only "playlist"
                                // entries with a label and contentId become sections on
                                // "v2/playlists". The section name is the label with spaces turned
                                // into underscores and then URL-encoded, so "Top Picks" becomes
                                // "Top_Picks".
                                LinkedTreeMap menuObject = (LinkedTreeMap) playlists.get(j);
                                if (menuObject.get("type").equals("playlist")) {
                                    if (menuObject.get("label") != null && menuObject.get("contentId") != null) {
                                        try {
                                            String encodeTitle = URLEncoder.encode(String.valueOf(menuObject.get("label")).replaceAll(" ", "_"), "UTF-8");
                                            Section sectionObject = new Section();
                                            sectionObject.setEndPoint("v2/playlists");
                                            sectionObject.setSection(encodeTitle);
                                            sectionObject.setTitle(String.valueOf(menuObject.get("label")));
                                            sectionObject.setSectionId(String.valueOf(menuObject.get("contentId")));
                                            sectionObject.setLibrary("true");
                                            // includeInMenu is read from custom only when it is a
                                            // string, and Boolean.parseBoolean makes anything but
                                            // "true" (ignoring case) false. A filter tag below can
                                            // override it.
                                            if (menuObject.get("custom") != null && menuObject.get("custom") instanceof LinkedTreeMap && ((LinkedTreeMap)menuObject.get("custom")).get("includeInMenu") != null && ((LinkedTreeMap)menuObject.get("custom")).get("includeInMenu") instanceof String) {
                                                sectionObject.setIncludeInMenu(Boolean.parseBoolean((String)((LinkedTreeMap)menuObject.get("custom")).get("includeInMenu")));
                                            }
                                            // Only the first non-null tag counts, since each
                                            // branch breaks. "tabbar_" sets the icon and hides the
                                            // section from the menu. "feature_" sets the icon,
                                            // layout-only and menu inclusion, dropping the icon
                                            // unless login icons are enabled. Any other tag only
                                            // makes the section layout-only.
                                            if (menuObject.get("filterTags") != null && menuObject.get("filterTags") instanceof String && ((String)menuObject.get("filterTags")).length() > 0) {
                                                String[] tags = String.valueOf(menuObject.get("filterTags")).split(",");
                                                for (int k = 0; k < tags.length; k++) {
                                                    String tagValue = tags[k];
                                                    if (tagValue != null) {
                                                        if (tagValue.contains("tabbar_")) {
                                                            sectionObject.setIcon(tagValue);
                                                            sectionObject.setIncludeInMenu(false);
                                                            break;
                                                        } else if (tagValue.contains("feature_")) {
                                                            sectionObject.setIcon(tagValue);
                                                            sectionObject.setLayoutOnly(true);
                                                            sectionObject.setIncludeInMenu(true);
                                                            if (!ConfigLoader.observeSettings().map(ThemeConfig::isLoginIconEnabled).orElse(false)) {
                                                                sectionObject.setIcon(null);
                                                            }
                                                            break;
                                                        } else {
                                                            ConfigLoader.observeSettings().map(ThemeConfig::isTvSideMenuEnabled).orElse(false);
                                                            sectionObject.setLayoutOnly(true);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            screens.add(sectionObject);
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }

                        // Rows come from "content". Failing that, the first "playlist" entry's
                        // comma-separated playlist field yields untitled rows typed "playlist0",
                        // "playlist1" and so on; e.g. "abc,def" gives two rows.
                        java.util.List media = (java.util.List) bodyObject.get("content");
                        if (media == null && bodyObject.get("playlist") != null && bodyObject.get("playlist") instanceof java.util.List && ((java.util.List) bodyObject.get("playlist")).size() > 0 && ((java.util.List) bodyObject.get("playlist")).get(0) != null && ((java.util.List) bodyObject.get("playlist")).get(0) instanceof Map && ((LinkedTreeMap) ((java.util.List) bodyObject.get("playlist")).get(0)).get("playlist") != null) {
                            ArrayList playable = (ArrayList) new ArrayList();
                            media = playable;
                            String[] playlistArray = String.valueOf(((LinkedTreeMap) ((java.util.List) bodyObject.get("playlist")).get(0)).get("playlist")).split(",");
                            for (int i = 0; i < playlistArray.length; i++) {
                                String playlistItem = playlistArray[i];
                                LinkedTreeMap playlist = new LinkedTreeMap();
                                playlist.put("contentId", playlistItem);
                                playlist.put("title", "");
                                playlist.put("type", "playlist" + i);
                                playable.add(playlist);
                            }
                        }
                        
                        final Section configSection = section;
                        // Only the section named "home" gets the recently watched and favorites
                        // rows, and each is added only when its id is configured.
                        if (media != null && configSection != null && configSection.getSection().equals("home")) {
                            String jwRecentId = ConfigLoader.serviceStream().map(RemoteConfig::getJwplayerRecentId).orElse(null);
                            if (!TextUtils.isEmpty(jwRecentId)) {
                                LinkedTreeMap playlistItem = new LinkedTreeMap();
                                playlistItem.put("contentId", jwRecentId);
                                playlistItem.put("enableText", false);
                                playlistItem.put("featured", false);
                                playlistItem.put("title", App.instance.getApplicationContext().getResources().getString(R.string.recently_watched));
                                playlistItem.put("type", "continue_watching");
                                // Both optional rows are inserted at index 3, or at the end of a
                                // shorter list, so the favorites row inserted later lands ahead of
                                // the recently watched row in a long enough list. If the
                                // response had neither "content" nor a usable "playlist", media is
                                // null and neither row is added.
                                media.add(Math.min(3, media.size()), playlistItem);
                            }
                            String jwFavoritesId = ConfigLoader.serviceStream().map(RemoteConfig::getJwplayerFavoritesId).orElse(null);
                            if (!TextUtils.isEmpty(jwFavoritesId)) {
                                LinkedTreeMap playlistItem = new LinkedTreeMap();
                                playlistItem.put("contentId", jwFavoritesId);
                                playlistItem.put("enableText", false);
                                playlistItem.put("featured", false);
                                playlistItem.put("title", App.instance.getApplicationContext().getResources().getString(R.string.favorites));
                                playlistItem.put("type", "favorites");
                                media.add(Math.min(3, media.size()), playlistItem);
                            }
                        }
                    
                        // Each row becomes a copy of requestObject, made by passing its toString()
                        // output back through gson, so rows start from the same method, style,
                        // format and parameters without sharing objects.
                        if (media != null) {
                            for (int i = 0; i < media.size(); i++) {

                                LinkedTreeMap sectionItemMap = (LinkedTreeMap) media.get(i);

                                ContentSection sectionItem = gson.fromJson(requestObject.toString(), ContentSection.class);
                                HashMap<String, String> params = new HashMap<>();
                                if (sectionItem.getParameters() != null) {
                                    params.putAll(sectionItem.getParameters());
                                }
                                // The endpoint uses contentId, else playlistId; with neither it
                                // becomes "v2/playlists/null".
                                sectionItem.setEndpoint("v2/playlists/" + (sectionItemMap.get("contentId") != null ? sectionItemMap.get("contentId") : sectionItemMap.get("playlistId")));
                                if (sectionItemMap.get("title") != null) sectionItem.setTitle(String.valueOf(sectionItemMap.get("title")));
                                // featured must be a Boolean when present, and true switches the
                                // row to the slider style.
                                if (sectionItemMap.get("featured") != null) {
                                    if (((boolean)sectionItemMap.get("featured"))) {
                                        sectionItem.setStyle("slider");
                                    }
                                }
                                // Spaces in row types become underscores, and "continue_watching"
                                // is renamed "recent". Favorites and recent rows are
                                // authenticated, stored locally, read from "apps/watchlists/<id>"
                                // and carry a "::media_ids::" parameter placeholder. Rows of other
                                // types are marked unauthenticated, and rows without a type keep
                                // the template's "item" type.
                                if (sectionItemMap.get("type") != null) {
                                    sectionItem.setType(String.valueOf(sectionItemMap.get("type")).replace(" ", "_"));
                                    if (sectionItem.getType().equalsIgnoreCase("continue_watching")) {
                                        sectionItem.setType("recent");
                                    }
                                    if (sectionItem.getType().equalsIgnoreCase("favorites") || sectionItem.getType().equalsIgnoreCase("recent")) {
                                        sectionItem.setAuthenticated(true);
                                        sectionItem.setLocalStore(true);
                                        sectionItem.setEndpoint("apps/watchlists/" + (sectionItemMap.get("contentId") != null ? sectionItemMap.get("contentId") : sectionItemMap.get("playlistId")));
                                        params.put("media_ids", "::media_ids::");
                                        sectionItem.setParameters(params);
                                        sectionItem.setAuthenticated(true);
                                    } else {
                                        sectionItem.setAuthenticated(false);
                                    }
                                }

                                itemSections.add(sectionItem);
                            }
                            // Items are replaced only when a media list was found; otherwise the
                            // section keeps what it already had, such as the slider item set
                            // earlier.
                            section.setItems(itemSections);
                        }
                        screenInfo.setSections(screens);

                        // next is compared with the list's current size, so menu sections appended
                        // above are loaded in turn. A successful last section reports 200 with the
                        // filled screen.
                        int next = i + 1;
                        if (next >= screens.size()) {
                            ((ConfigLoadCallback) listener).onConfigLoaded(200, null, screenInfo);
                        } else {
                            loadSections(screenInfo, next, listener);
                        }
                    } else {
                        section.setItems(Collections.<ContentSection>emptyList());
                        screenInfo.setSections(screens);
                        int next = i + 1;
                        if (next >= screens.size()) {
                            ((ConfigLoadCallback) listener).onConfigLoaded(403, "", null);
                        } else {
                            loadSections(screenInfo, next, listener);
                        }
                    }
                }
            };
            ((ContentRequestService) App.instance.component.router).sendGeneralAsyncRequest(3000, apiEndPoint, callbacks);
        } else {
            ((ConfigLoadCallback) listener).onConfigLoaded(403, "", null);
        }
    }
    
    /**
     * Post-processes a response body by request type. "get_cues" bodies are rebuilt into a cue
     * envelope, and other types go to feedProvider.transformResponse when the provider lists them
     * in supportedRequests. A null endpoint or type returns the body unchanged.
     */
    public String resolveCues(RequestSpec endpoint, String body, CODESContentObject model) {
        if (endpoint == null || endpoint.getType() == null) return body;
        
        JsonMap json = null;
        // A null body, or one that parses to an array, leaves json null. A "get_cues" request then
        // falls through to the provider branch below.
        if (body != null) {
            Object container = new JsonParser(body).parse();
            if (container instanceof JsonMap) {
                json = (JsonMap) container;
            } else if (container instanceof JsonArray) {
                JsonArray array = (JsonArray) container;
            }
        }
        String type = endpoint.getType();
        // Without a non-empty "schedule" array, a cue request returns "{}" instead of the original
        // body.
        if (json != null && type.equalsIgnoreCase("get_cues")) {
            JsonArray cuesArray = new JsonArray();
            if (json.map.containsKey("schedule") && json.get("schedule") instanceof JsonArray && ((JsonArray)json.get("schedule")).length() > 0) {
                // The post-roll time is the model's duration when the model is a Video; otherwise
                // "14400" is used.
                String schedule = "14400";
                if (model != null && model instanceof Video) {
                    schedule = String.valueOf(((Video)model).getDuration());
                }

                JsonArray schedules = json.getArray("schedule");
                JsonMap currentCue = null;
                for (int i = 0; i < schedules.length(); i++) {
                    currentCue = schedules.getObject(i);

                    // Only "linear" entries with a non-null offset and a tag become cues. Offset
                    // "pre" maps to "0" and "post" to the duration, a non-string offset is used in
                    // its string form, and any other string offset stays "0".
                    if (currentCue.map.containsKey("type") && currentCue.get("type").equals("linear") && currentCue.map.containsKey("offset") && currentCue.get("offset") != null && currentCue.map.containsKey("tag")) {
                        String time = "0";

                        if (currentCue.get("offset").equals("pre")) {
                            time = "0";
                        } else if (currentCue.get("offset").equals("post")) {
                            time = schedule;
                        } else {
                            if (!(currentCue.get("offset") instanceof String)) {
                                time = String.valueOf(currentCue.get("offset"));
                            }
                        }
                        
                        // Each cue is built by buildVastCue from its time, the duration and the
                        // tag. The collected cues then pass through splitAdRolls with the duration
                        // and no ad URL.
                        JsonMap terminatedCue = buildVastCue(time, schedule, String.valueOf(currentCue.get("tag")));


                        cuesArray.values.add(terminatedCue);
                    }

                }
                
                JsonMap processedCues = splitAdRolls(cuesArray, String.valueOf(schedule), null);
                JsonArray newArray = new JsonArray();
                newArray.values.add(processedCues);

                // The result is a one-object envelope, with num_results and total_results "1",
                // start_index "0", and the splitAdRolls map as its only object.
                JsonMap jsonObject = new JsonMap();
                jsonObject.put("num_results", "1");
                jsonObject.put( "total_results", "1");
                jsonObject.put("start_index", "0");
                jsonObject.put("objects", newArray);

                return jsonObject.toString();
            } else {
                return "{}";
            }
        } else if (endpoint != null) {
            if (endpoint.getEndpoint() != null && endpoint.getType() != null) {
                String seatStrategy = endpoint.getType();

                // The provider sees only types it declared in supportedRequests. Any other type,
                // or a missing provider, returns the body as received.
                if (feedProvider != null && seatStrategy != null && feedProvider.supportedRequests.contains(seatStrategy)) {
                    body = feedProvider.transformResponse(endpoint, body, model);
                }
            }
        }
        return body;
    }
}
