/*
 * Builds the app's startup configuration, home section and paged content lists from bundled asset
 * JSON and server responses, and routes API requests either to a feed provider or to the HTTP
 * client. Subclasses supply the provider and the named request table, and the constructor prepares
 * two Gson instances before it asks for the provider. loadServiceConfiguration merges bundled
 * defaults with the provider's media settings, forms and login method, and also installs a
 * RequestFactory on the app router. buildVastCue and splitAdRolls turn ad time slots into cue maps
 * grouped as pre-, mid- and post-roll, and parseDataContent turns a raw response into typed model
 * objects.
 */
package app.auth.api;

import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.Loop;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.content.InitialConfigurationContent;
import com.prinorix.network.content.ShowAssetsContent;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;

import app.config.LoginMethod;
import app.config.PlistUtils;
import app.config.RemoteAction;
import app.config.ScreenConfig;
import app.config.Section;
import app.config2.MediaConfig;
import app.content.plist.form.FormPage;
import app.core.util.json.JsonArray;
import app.core.util.json.JsonMap;
import app.network.ApiClient;
import app.network.ContentRequestService;
import app.network.gson.GsonAdapterFactory;
import app.network.gson.LenientStringAdapter;
import app.network.request.ApiRequest;
import app.network.request.RequestFactory;
import app.download.ui.ViewUtils;
import app.bootstrap.AppConstants;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonElement;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class BaseFeedLoader {

    /**
     * Called once by the constructor and up to twice more inside loadServiceConfiguration, so it
     * may be invoked several times per loader. A null result makes dispatchRequest use the HTTP
     * client and makes loadServiceConfiguration fall back to empty forms and a "none" login.
     */
    public abstract AbstractInPlayerService createFeedProvider();

    public AbstractInPlayerService feedProvider;

    /**
     * Invoked twice by loadServiceConfiguration, once for the configuration and once for the
     * router's RequestFactory.
     */
    public abstract Map<String, RemoteAction> createRequests();

    /**
     * Writes null fields, maps camelCase fields to snake_case keys and reads untyped JSON numbers
     * as Long when integral and Double otherwise.
     */
    public final com.google.gson.Gson gson;

    /**
     * Uses Gson's default field naming and drops null fields; parseDataContent builds model
     * objects with it.
     */
    public com.google.gson.Gson plainGson;

    public BaseFeedLoader() {

        // init gson
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        builder.serializeNulls();
        builder.registerTypeAdapterFactory(new GsonAdapterFactory());

        // register the lenient String adapter
        LenientStringAdapter stringAdapter = new LenientStringAdapter();
        // The adapter is also registered as an InstanceCreator and as a plain TypeAdapter only if
        // it implements those types; the tree adapter factory on the next lines is registered in
        // every case and matches the raw String type.
        if (stringAdapter instanceof com.google.gson.InstanceCreator) {
            builder.registerTypeAdapter(String.class, (com.google.gson.InstanceCreator) stringAdapter);
        }
        TypeToken stringType = TypeToken.get(String.class);
        builder.registerTypeAdapterFactory(TreeTypeAdapter.newFactoryWithMatchRawType(stringType, stringAdapter));
        if ((Object) stringAdapter instanceof com.google.gson.TypeAdapter) {
            com.google.gson.TypeAdapterFactory stringFactory = TypeAdapters.newFactory(TypeToken.get(String.class), (com.google.gson.TypeAdapter) (Object) stringAdapter);
            builder.registerTypeAdapterFactory(stringFactory);
        }

        // For example, a field named totalResults is read from and written to the key
        // "total_results".
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        // With this policy an untyped 3 becomes Long 3 and 3.5 becomes Double 3.5, instead of
        // Gson's default of Double for both.
        builder.setObjectToNumberStrategy(com.google.gson.ToNumberPolicy.LONG_OR_DOUBLE);
        gson = builder.create();

        // init plain gson
        com.google.gson.GsonBuilder plainBuilder = new com.google.gson.GsonBuilder();
        plainBuilder.registerTypeAdapterFactory(new GsonAdapterFactory());
        plainGson = plainBuilder.create();

        // Runs after both Gson instances exist, so a provider may use them; it also runs before
        // any subclass field initializers, so an implementation of createFeedProvider must not
        // depend on its own instance fields.
        feedProvider = createFeedProvider();
    }

    /**
     * Turns a time slot such as "1:30" into a single ad cue map whose "seek" value splitAdRolls
     * later reads. A null slot yields an empty map, which has no "seek" key.
     */
    public JsonMap buildVastCue(String timeSlot, String total, String vastUrl) {

        if (timeSlot == null) {
            // return empty object when we have no time slot
            return new JsonMap();
        }

        String timeString = timeSlot.trim();
        // The total is truncated to whole seconds, so "600.9" compares as 600.
        int duration = (int) Double.parseDouble(total);

        long second;
        // "01:02:03.5" takes the first branch, 3600 + 120 + 3.5, truncated to 3723; "1:30" gives
        // 90 and "45" gives 45.
        List<String> parts = Arrays.asList(timeString.split(":"));

        if (parts.size() > 2) {
            // The hours, minutes and seconds parts may all be fractional.
            second = (long) ((Double.parseDouble(parts.get(0)) * 3600) + (Double.parseDouble(parts.get(1)) * 60) + Double.parseDouble(parts.get(2)));

        } else if (parts.size() > 1) {
            second = (long) ((Double.parseDouble(parts.get(0)) * 60) + Double.parseDouble(parts.get(1)));
        } else if (parts.size() > 0) {
            second = (long) Double.parseDouble(parts.get(0));
        } else {
            second = (int) Double.parseDouble(timeString);
        }

        // create package
        JsonMap pack = new JsonMap();

        JsonArray packageItems = new JsonArray();

        // The package item carries a VAST entry only when a URL is given.
        LinkedHashMap packageValues = null;
        if (!TextUtils.isEmpty(vastUrl)) {
            packageValues = new LinkedHashMap<>();
            packageValues.put("service", "spotx");
            packageValues.put("vast_url", vastUrl);
            packageValues.put("pingback_key", "");
        }

        JsonMap packageItem = new JsonMap(packageValues);
        packageItems.items.add(packageItem);

        pack.putValue("package", packageItems);
        pack.putValue("width", "1280");
        pack.putValue("height", "720");
        pack.putValue("type", "vast");
        // When the slot equals the total, the total string is kept as given: slot "10:00" with
        // total "600.0" gives seek "600.0", while slot "1:30" gives "90".
        pack.putValue("seek", second != duration ? String.valueOf(second) : total);

        JsonMap object = new JsonMap();
        object.putValue("cue_type", "ad");
        object.putValue("type", "cue");

        JsonArray singlePackageItem = new JsonArray();
        singlePackageItem.items.add(pack);

        object.putValue("packages", singlePackageItem);
        // The cue's own seek copies the package seek, so both hold the same string.
        object.putValue("seek", pack.getValue("seek"));
        object.putValue("num_iterations", 1);

        return object;
    }

    /**
     * Sorts ad items into pre_roll, mid_roll and post_roll arrays. Map items are used as they are,
     * and string items are treated as time slots and built into cues with the slot argument as the
     * VAST URL.
     */
    public JsonMap splitAdRolls(JsonArray items, String duration, String slot) {

        // create containers
        JsonMap output = new JsonMap();
        JsonArray preRoll = new JsonArray();
        JsonArray postRoll = new JsonArray();
        JsonArray midRoll = new JsonArray();

        // Truncated the same way as in buildVastCue, so that a post-roll seek of "600.0" still
        // matches a duration of "600.9".
        int fullDuration = (int) Double.parseDouble(duration);

        // add all items
        for (int i = 0; i < items.length(); i++) {

            long slotTime = 0;
            Object item = items.get(i);
            JsonMap realItem = null;

            // construct item
            if (item instanceof JsonMap) {
                realItem = (JsonMap) item;

            } else if (item instanceof String) {
                realItem = buildVastCue((String) item, duration, slot);
            }

            // read time slot
            if (realItem != null) {
                // An item with a "seek" of 90 goes to mid_roll, 0 to pre_roll and a value equal to
                // the whole duration to post_roll. An item that is neither a map nor a string
                // keeps slotTime 0 and is added to pre_roll as null.
                String seek = String.valueOf(realItem.getValue("seek"));
                slotTime = (long) Double.parseDouble(seek);
            }

            if (slotTime == 0) {
                preRoll.items.add(realItem);
            } else if (slotTime == fullDuration) {
                postRoll.items.add(realItem);
            } else {
                midRoll.items.add(realItem);
            }
        }

        output.putValue("pre_roll", preRoll);
        output.putValue("mid_roll", midRoll);
        output.putValue("post_roll", postRoll);

        return output;
    }

    /**
     * Builds the startup configuration from two bundled asset files, then fills in services,
     * requests, forms and login from the subclass. Returns null when the base configuration asset
     * cannot be read or parsed.
     */
    public InitialConfigurationContent loadServiceConfiguration(ScreenConfig screen) {

        // Only "columns" and "showcase" change the layout; a null screen or any other style keeps
        // "rows".
        String layout = "rows";
        if (screen != null && screen.getLayoutStyle() != null) {

            switch (screen.getLayoutStyle()) {
                case "columns":
                    layout = "columns";
                    break;
                case "showcase":
                    layout = "showcase";
                    break;
            }
        }

        AssetManager manager = App.instance.getAssets();

        // load config
        InitialConfigurationContent config = null;
        // The whole asset is read into one buffer sized by available(); any failure is printed and
        // leaves config null.
        try (InputStream s1 = manager.open("base_configuration_feed/base_config_feed.txt")) {

            // convert the inputStream to String
            byte[] buffer = new byte[s1.available()];
            s1.read(buffer);

            s1.close();

            String json = new String(buffer, StandardCharsets.UTF_8);

            config = PlistUtils.buildGson().fromJson(json, InitialConfigurationContent.class);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (config != null) {

            // set layout
            if (config.getSections().orElse(null) != null) {

                List<Section> sections = config.getSections().orElse(null);
                // Only the first section receives the chosen layout and the home tab icon.
                sections.get(0).setItemsStyle(layout);
                sections.get(0).setIcon("tabbar_icon_home");
            }

            // load services
            MediaConfig services = null;
            try (InputStream s2 = manager.open("base_configuration_feed/base_config_services.txt")) {

                // convert the inputStream to String
                byte[] buffer = new byte[s2.available()];
                s2.read(buffer);

                s2.close();

                String json = new String(buffer, StandardCharsets.UTF_8);

                services = PlistUtils.buildGson().fromJson(json, MediaConfig.class);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Each media category the provider returns replaces the bundled one, and a null
            // category keeps the value from the asset.
            if (createFeedProvider() != null) {

                // read config
                MediaConfig section = createFeedProvider().loadMediaConfig(screen);

                if (section.getVideo() != null) {
                    services.setVideo(section.getVideo());
                }

                if (section.getBooks() != null) {
                    services.setBooks(section.getBooks());
                }

                if (section.getGeneral() != null) {
                    services.setGeneral(section.getGeneral());
                }

                if (section.getPost() != null) {
                    services.setPost(section.getPost());
                }

                if (section.getRadio() != null) {
                    services.setRadio(section.getRadio());
                }

                if (section.getShows() != null) {
                    services.setShows(section.getShows());
                }

                if (section.getGames() != null) {
                    services.setGames(section.getGames());
                }

                if (section.getRecord() != null) {
                    services.setRecord(section.getRecord());
                }
            }

            // After the services, createRequests is called twice: once for the configuration and
            // once for a new RequestFactory placed on the app router, so both see the same request
            // names.
            config.setServices(services);

            // load requests
            config.setRequests(createRequests());

            // create requests
            ((ContentRequestService) App.instance.component.router).requestFactory = new RequestFactory(createRequests());

            // load forms
            Map<String, FormPage> forms = new HashMap<>();

            // Without a provider the configuration gets an empty form map rather than null.
            if (feedProvider != null) {
                forms = feedProvider.loadForms(screen);
            }

            // apply forms
            config.setForms(forms);

            // load auth
            LoginMethod root = null;
            // The provider's default login is used when there is one; otherwise a LoginMethod of
            // type "none" is built.
            if (feedProvider != null) {
                root = feedProvider.defaultConfig();
            } else {
                root = new LoginMethod();
                root.setType("none");
            }

            config.setAuthentication(root);

            return config;
        }

        return null;
    }

    /**
     * Reads the bundled home section and overrides its title with the localized "::home::" string
     * and its style with "rows". Returns null when the asset cannot be read or parsed.
     */
    public Section loadSectionFeed() {

        Section section = null;

        AssetManager manager = App.instance.getAssets();

        try (InputStream stream = manager.open("base_configuration_feed/base_section_feed.txt")) {

            // convert the inputStream to String
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();

            String json = new String(buffer, StandardCharsets.UTF_8);

            section = PlistUtils.buildGson().fromJson(json, Section.class);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // apply options
        if (section != null) {
            section.setTitle(ViewUtils.getLocalizedString(App.instance.getApplicationContext(), "::home::"));
            section.setItemsStyle("rows");
            return section;
        }

        return null;
    }

    /**
     * Turns a raw feed response into a DataContent of typed objects. The JSON is first parsed into
     * a map, reshaped into objects/num_results/totalResults, turned back into a JSON tree and then
     * decoded element by element into the model class named by each element's "type".
     */
    public <T extends CODESObject, D extends DataContent<T>> DataContent<T> parseDataContent(String json, Class<D> clazz) {

        com.google.gson.Gson parser = plainGson;

        FeedBuilder feedBuilder = (FeedBuilder) App.instance.component.feedLoader;

        // read raw objects
        List results = new ArrayList<>();
        HashMap map = feedBuilder.gson.fromJson(json, HashMap.class);
        if (map.containsKey("objects")) {
            results = (List) map.get("objects");
        }
        // A non-null "playlist" is used first, then "episodes"; either replaces any plain
        // "objects" list.
        if (map.containsKey("playlist") && map.get("playlist") != null) {
            results = feedBuilder.convertMediaItems((ArrayList) map.get("playlist"), map);
        } else if (map.containsKey("episodes") && map.get("episodes") != null) {
            results = feedBuilder.convertMediaItems((ArrayList) map.get("episodes"), map);
        }

        LinkedTreeMap response = new LinkedTreeMap<>();
        response.put("objects", results);
        response.put("num_results", results.size());
        response.put("totalResults", results.size());

        // estimate the total count from the offset of the last page
        LinkedTreeMap links = (LinkedTreeMap) map.get("links");
        if (links != null && links.get("last") != null) {
            Map<String, String> query = null;
            if (!TextUtils.isEmpty(String.valueOf(links.get("last")))) {
                query = ViewUtils.getQueryParameters(Uri.parse(String.valueOf(links.get("last"))));
            }
            String lastOffset;
            if (query != null && query.get("page_offset") != null) {
                lastOffset = query.get("page_offset");
            } else {
                lastOffset = "";
            }
            // The total is estimated from the last page link: with page_offset 41 and a page limit
            // of 20 it becomes 41 + 20 - 1 = 60. An offset of 1 or less keeps the count of the
            // current page.
            if (!TextUtils.isEmpty(lastOffset) && Integer.parseInt(lastOffset) > 1) {
                response.put("totalResults", Integer.parseInt(lastOffset) + AppConstants.pageLimit - 1);
            }
        }

        // Serializing with plainGson and parsing the string again gives plain JSON elements that
        // can be decoded per model class.
        com.google.gson.JsonObject fullJson = parser.toJsonTree(response).getAsJsonObject();

        com.google.gson.JsonArray list = (com.google.gson.JsonArray) ((com.google.gson.JsonObject) com.google.gson.JsonParser.parseString(fullJson.toString())).get("objects");

        DataContent<T> finalResponse;
        List<T> castedResults = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            JsonElement element = list.get(i);

            Class<? extends CODESObject> responseClass;

            JsonElement type = element.getAsJsonObject().get("type");
            // Every element must carry "type"; one without it stops the whole parse with an
            // exception.
            if (type == null)
                throw new IllegalArgumentException(
                        "tried to parse an object that doesn't have a type");
            String responseClassTypeName = type.getAsString();

            // special class loading for cue type
            if ("cue".equals(responseClassTypeName)) {

                // read cue type
                JsonElement cueType = element.getAsJsonObject().get("cue_type");
                if (cueType == null)
                    throw new IllegalArgumentException(
                            "tried to parse a cue object that doesn't have a cue_type");

                // Cue elements also need "cue_type": "loop" maps to Loop and every other value to
                // Cue.
                if ("loop".equals(cueType.getAsString())) {
                    responseClass = Loop.class;
                } else {
                    responseClass = Cue.class;
                }
            } else {
                responseClass = ObjectType.findModelClassByTypename(responseClassTypeName);
            }

            // parse element
            Objects.requireNonNull(responseClass);
            // A null class from the type lookup stops parsing with NullPointerException just
            // before this step.
            Type responseType = $Gson$Types.canonicalize(responseClass);
            castedResults.add((T) parser.fromJson(new JsonTreeReader(element), TypeToken.get(responseType)));
        }

        // The check compares class identity, so only ShowAssetsContent itself gets that subclass;
        // every other class gets a plain DataContent.
        if (clazz == ShowAssetsContent.class) {
            finalResponse = (DataContent<T>) new ShowAssetsContent();
        } else {
            finalResponse = new DataContent<>();
        }

        // Both counts come back from the rebuilt tree, so totalResults holds either the page size
        // or the estimate from the last link.
        finalResponse.setTotalResults(fullJson.get("totalResults").getAsInt());
        finalResponse.setObjectCount(fullJson.get("num_results").getAsInt());
        finalResponse.setObjects(castedResults);

        return finalResponse;
    }

    /**
     * Sends the request through the feed provider when its supported types include the spec's
     * type; otherwise the client queues it when async is true or runs it at once when false.
     */
    public void dispatchRequest(ApiClient client, ApiRequest request, okhttp3.Callback callback, boolean async) {

        if (feedProvider != null && feedProvider.supportedRequests.contains(request.spec.getType())) {
            // execute on feed provider
            feedProvider.executeRequest(request, callback, async);
        } else {
            // execute request
            if (async) {
                client.enqueue(request, callback);
            } else {
                client.executeNow(request, callback);
            }
        }
    }
}
