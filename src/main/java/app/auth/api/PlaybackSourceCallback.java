/*
 * Resolves which stream to play from a playlist JSON response, then starts playback through the
 * owner's loadUrl. The stream URL starts as the given URL and DRM starts as null. Both the error
 * and success paths call loadUrl, so playback is attempted even when the response is missing or
 * has no usable source.
 */
package app.auth.api;

import com.google.gson.internal.LinkedTreeMap;

import app.network.ApiCallbacks;

import java.util.HashMap;
import java.util.List;

public
class PlaybackSourceCallback
implements ApiCallbacks.ResponseCallback
{
    public final FeedBuilder owner;
    public final String url;
    public final ApiCallbacks.PurchaseListener listener;
    /**
     * Starts as the requested URL and is overwritten by each usable source found.
     */
    public String streamUrl;
    /**
     * Set only when a DASH source with DRM data is found.
     */
    public LinkedTreeMap drmConfig;


    public PlaybackSourceCallback(FeedBuilder owner,
                                  final String url,
                                  final ApiCallbacks.PurchaseListener listener)
    {
        this.owner = owner;
        this.url = url;
        this.listener = listener;

        streamUrl = url;
        drmConfig = null;
    }

    @Override
    public void onError(final int responseCode,
                        final String errorMessageKey,
                        final String root)
    {
        // On failure the values set so far are used; for a fresh instance that is the original URL
        // with no DRM.
        owner.loadUrl(streamUrl, drmConfig, listener);
    }

    @Override
    public void onSuccess(final int code,
                          final String result)
    {
        if (result != null) {
            // The JSON body is parsed with the owner's Gson into a plain HashMap, so nested
            // objects come back as LinkedTreeMap and arrays as List.
            HashMap response = owner.gson.fromJson(result, HashMap.class);

            // Only the first playlist entry is examined, and only when playlist is a non-empty
            // list.
            if (response != null && response.get("playlist") != null && response.get("playlist") instanceof List && ((List)response.get("playlist")).size() > 0) {
                List sources = (List)((LinkedTreeMap)((List) response.get("playlist")).get(0)).get("sources");

                // Every source is checked in order, and each match overwrites streamUrl, so the
                // last matching source wins. For sources mp4 then HLS, the HLS file is played.
                for (int x = 0; x < sources.size(); x++) {
                    LinkedTreeMap source = (LinkedTreeMap)sources.get(x);

                    // A DASH source counts only when it has both drm and file. Its drm map is then
                    // read for a widevine url, which is stored under the widevine key.
                    if (source != null && source.get("type") != null && source.get("type").equals("application/dash+xml") && source.get("drm") != null && source.get("file") != null) {
                        streamUrl = (String)source.get("file");
                        drmConfig = new LinkedTreeMap<>();

                        if (((LinkedTreeMap)source.get("drm")).get("widevine") != null) {
                            LinkedTreeMap widevineDRM = (LinkedTreeMap)((LinkedTreeMap)source.get("drm")).get("widevine");

                            if (widevineDRM.get("url") != null) {
                                drmConfig.put("widevine", widevineDRM.get("url"));
                            }
                        }

                    } else if (source != null && source.get("type") != null && source.get("type").equals("application/vnd.apple.mpegurl") && source.get("file") != null) {
                        streamUrl = (String)source.get("file");

                    } else if (source != null && source.get("type") != null && source.get("type").equals("video/mp4") && source.get("file") != null) {
                        streamUrl = (String)source.get("file");

                    } else if (source != null && source.get("type") != null && source.get("type").equals("audio/aac") && source.get("file") != null) {
                        streamUrl = (String)source.get("file");

                    } else if (source != null && source.get("type") != null && source.get("type").equals("audio/mp4") && source.get("file") != null) {
                        streamUrl = (String)source.get("file");
                    }
                }
            }
        }
        owner.loadUrl(streamUrl, drmConfig, listener);
    }
}
