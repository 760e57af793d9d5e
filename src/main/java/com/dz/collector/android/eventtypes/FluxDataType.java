package com.dz.collector.android.eventtypes;

/**
 * The measured values (flux data) the collector adds to each event's metrics. Each constant carries its wire name, the constant's name in lower case.
 */
public enum FluxDataType {
    BANDWITH_KBPS("bandwith_kbps"),
    PLAYHEAD_POSITION_SEC("playhead_position_sec"),
    NUMBER_OF_ERRORS_CONTENT("number_of_errors_content"),
    TIME_SINCE_REQUESTED("time_since_requested"),
    TIME_SINCE_STARTED("time_since_started"),
    TIME_SINCE_PAUSED("time_since_paused"),
    TIME_SINCE_BUFFER_START("time_since_buffer_start"),
    TIME_SINCE_SEEK_START("time_since_seek_start"),
    TIME_SINCE_LAST_HEARTBEAT("time_since_last_heartbeat"),
    TIME_SINCE_LAST_MILESTONE("time_since_last_milestone"),
    TIME_SINCE_LAST_RENDITION_CHANGE("time_since_last_rendition_change"),
    TIME_SINCE_AD_REQUESTED("time_since_ad_requested"),
    TIME_SINCE_AD_STARTED("time_since_ad_started"),
    TIME_SINCE_AD_PAUSED("time_since_ad_paused"),
    TIME_SINCE_AD_BREAK_START("time_since_ad_break_start"),
    TIME_SINCE_AD_BUFFER_START("time_since_ad_buffer_start"),
    TIME_SINCE_LAST_AD("time_since_last_ad"),
    TIME_SINCE_LAST_AD_MILESTONE("time_since_last_ad_milestone"),
    TIME_SINCE_LAST_AD_HEARTBEAT("time_since_last_ad_heartbeat");

    private final String value;

    FluxDataType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
