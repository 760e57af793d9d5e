package com.dz.collector.android.eventtypes;

/**
 * The kinds of player and ad events the collector sends. Each constant carries its wire name, the constant's name in lower case.
 */
public enum EventType {
    MEDIA_REQUEST("media_request"),
    PLAY_REQUEST("play_request"),
    PLAYING("playing"),
    PAUSE("pause"),
    RESUME("resume"),
    BUFFER_START("buffer_start"),
    BUFFER_END("buffer_end"),
    SEEK_START("seek_start"),
    SEEK_END("seek_end"),
    RENDITION_CHANGE("rendition_change"),
    MILESTONE("milestone"),
    HEARTBEAT("heartbeat"),
    FLUX_DATA("flux_data"),
    ERROR("error"),
    PLAYBACK_COMPLETE("playback_complete"),
    VOLUME_CHANGE("volume_change"),
    MUTE("mute"),
    UNMUTE("unmute"),
    AD_BREAK_START("ad_break_start"),
    AD_REQUEST("ad_request"),
    AD_PLAY("ad_play"),
    AD_PAUSE("ad_pause"),
    AD_COMPLETE("ad_complete"),
    AD_FLUX_DATA("ad_flux_data"),
    UNKNOWN("unknown");

    private final String value;

    EventType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The type with the given wire name, case ignored; any other name is UNKNOWN. */
    public static EventType fromValue(String value) {
        for (EventType type : values()) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return value;
    }
}
