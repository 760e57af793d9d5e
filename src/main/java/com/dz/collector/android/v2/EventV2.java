/*
 * Gson-serialized event with a type, a timestamp and two concurrent maps of metrics and
 * attributes, which start empty; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.dz.collector.android.v2;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.ConcurrentHashMap;

import lombok.Data;

@Data
public class EventV2 {

    @SerializedName("type")
    private String type;
    @SerializedName("timestamp")
    private Long timestamp;
    @SerializedName("metrics")
    private ConcurrentHashMap<String, Object> metrics = new ConcurrentHashMap<>();
    @SerializedName("attributes")
    private ConcurrentHashMap<String, Object> attributes = new ConcurrentHashMap<>();

}
