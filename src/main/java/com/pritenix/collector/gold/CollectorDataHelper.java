/*
 * Maps a media URL to a streaming protocol label by looking for known substrings.
 */
package com.pritenix.collector.gold;

import static com.pritenix.collector.gold.Constants.HDS;
import static com.pritenix.collector.gold.Constants.HLS;
import static com.pritenix.collector.gold.Constants.MPEG;
import static com.pritenix.collector.gold.Constants.MP_4;

public class CollectorDataHelper {
    /**
     * Checks are case-sensitive and run in a fixed order: mp4, hls, hds, then mpeg-dash, with
     * "HLS" when none match. So "a/hls/v.mp4" gives "MP4" and "a/v.m3u8" gives "HLS". A null url
     * throws NullPointerException.
     */
    public static String getStreamingProtocol(String url) {
        String protocol;
        if (url.contains(MP_4))
            protocol = MP_4.toUpperCase();
        else if (url.contains(HLS))
            protocol = HLS.toUpperCase();
        else if (url.contains(HDS))
            protocol = HDS.toUpperCase();
        else if (url.contains(MPEG))
            protocol = MPEG.toUpperCase();
        else
            protocol = HLS.toUpperCase();

        return protocol;
    }
}
