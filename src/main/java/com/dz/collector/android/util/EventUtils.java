package com.dz.collector.android.util;

import com.dz.collector.android.eventtypes.MetadataType;
import com.dz.collector.android.v2.EventMessage;

/**
 * Reads values back from an event message.
 */
public final class EventUtils {

    private EventUtils() {
    }

    /** The media address the event is about, or null. */
    public static String getSourceURL(EventMessage message) {
        Object source = message.getVideo().get(MetadataType.SOURCE.getValue());
        return source == null ? null : source.toString();
    }

    /** "ad" or "content" for the media the event is about, or null when not known. */
    public static String getVideoType(EventMessage message) {
        Object type = message.getVideo().get(MetadataType.VIDEO_TYPE.getValue());
        if (type != null) {
            return type.toString();
        }
        return message.getVideoType() == null ? null : message.getVideoType().getValue();
    }
}
