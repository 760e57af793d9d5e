/*
 * Builds a DRM cast URL for one video when handed a network configuration. It merges the request
 * parameters built from that configuration with the video's primary id, orders them by key, and
 * serialises them to JSON with Gson. The URL-encoded JSON is stored as a query value in the shared
 * reference, and the caller reads the URL from that reference after accept returns.
 */
package app.content;

import com.prinorix.entity.Video;

import app.config.NetworkConfig;
import app.network.request.ApiRequest;

import com.google.gson.Gson;

import java8.util.stream.StreamSupport;

import java8.util.function.Consumer;
import java8.util.stream.Stream;
import java8.util.stream.Collectors;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

public final class DrmUrlBuilder implements Consumer {

    public final Video video;
    /**
     * Receives the finished URL; it keeps its previous value if UTF-8 encoding throws.
     */
    public final AtomicReference urlRef;

    @Override
    public void accept(final Object o) {
        final NetworkConfig config = (NetworkConfig) o;
        // A missing video fails here with NullPointerException before any parameters are built.
        Objects.requireNonNull(video);
        // Copies the parameters into a new map, so adding primary_id leaves the map from
        // buildParams untouched; an existing primary_id entry is replaced.
        final Map stringObjectMap = new HashMap(ApiRequest.buildParams(config));
        stringObjectMap.put("primary_id", video.getPrimaryId());
        final Stream entries = StreamSupport.stream(stringObjectMap.entrySet());
        // entries sorted by key, collected into a TreeMap; on duplicate keys the later value wins
        final Map treeMap = (Map) ((Stream) entries).sorted(
                EntryKeyComparator.instance)
                .collect(Collectors.<Map.Entry, Object, Object, TreeMap<Object, Object>>toMap(
                        Map.Entry::getKey,
                        Map.Entry::getValue,
                        SecondValueMerger.instance,
                        TreeMap::new));
        // Gson writes a map in iteration order, so the TreeMap makes the JSON keys appear sorted.
        final String json = (new Gson()).toJson(treeMap);

        try {
            // The JSON is percent-encoded as UTF-8 and placed after "?&" as the value of the
            // parameters key on a fixed endpoint.
            urlRef.set(String.format("%s?&%s=%s", "https://www.video-platform.example/drmcast", "parameters", URLEncoder.encode(json, "UTF-8")));
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public DrmUrlBuilder(final Video video, final AtomicReference urlRef) {
        this.video = video;
        this.urlRef = urlRef;
    }
}
