package app.content;

import com.prinorix.entity.Video;

import app.config.NetworkConfig;
import app.network.api.ApiRequest;

import g.l.e.j_2;

import i.c.y.a;

import j.a.j0.d;
import j.a.k0.b2;
import j.a.k0.d0;
import j.a.k0.g2;
import j.a.k0.n2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Builds the DRM cast URL for a video and stores it in urlRef.
 */
public final class DrmUrlBuilder implements d {

    public final Video video;
    public final AtomicReference urlRef;

    @Override
    public void accept(final Object o) {
        final NetworkConfig config = (NetworkConfig) o;
        Objects.requireNonNull(video);
        final Map stringObjectMap = new HashMap(ApiRequest.getParameters(config));
        // Put after copying the request parameters, so it overrides any primary_id they already
        // contain.
        stringObjectMap.put("primary_id", video.getPrimaryId());
        final n2 entries = a.D1(stringObjectMap.entrySet());
        // entries sorted by key, collected into a TreeMap; on duplicate keys the later value wins
        final Map treeMap = (Map) new g2<>((b2) entries,
                EntryKeyComparator.instance)
                .g(d0.e(
                        Map.Entry::getKey,
                        Map.Entry::getValue,
                        SecondValueMerger.instance,
                        TreeMap::new));
        // The TreeMap keeps keys sorted, so the JSON always lists parameters in key order.
        final String json = (new j_2()).j(treeMap);

        try {
            // The JSON is URL-encoded as UTF-8 into the "parameters" query value.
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
