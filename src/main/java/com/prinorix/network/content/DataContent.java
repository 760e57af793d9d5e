/*
 * Generic paged list response: holds a list of content objects with paging counts, an optional
 * parent, error details, empty-state text and icon, and raw next/previous JSON that is mapped to
 * Video on request. preprocess stamps each content object with its position in the list, and the
 * collection constructor runs it straight away. toString serialises the whole object as JSON
 * through a private Gson instance.
 */
package com.prinorix.network.content;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.Video;

import app.network.ErrorDetails;
import app.network.Preprocessable;
import app.network.gson.GsonAdapterFactory;
import app.network.gson.VideoMapper;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java8.util.Optional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DataContent<T extends CODESObject> extends BaseContent implements Preprocessable
{
    /**
     * Stored with a wildcard type; the typed getters cast it to T without any check.
     */
    private List <? extends CODESObject> objects;

    private ErrorDetails error;

    private CODESObject parent;

    /**
     * Filled from the JSON key num_results.
     */
    @SerializedName ("num_results")
    private int objectCount;

    private int startIndex;

    private int totalResults;

    private String contentTitle;

    private String emptyText;

    private String emptyIcon;

    private JsonObject next;

    private JsonObject previous;

    @SerializedName ("msg")
    private String message;

    /**
     * Built once in the static block and used only by toString. It registers the app's adapter
     * factory and writes field names in lower case with underscores, so objectCount prints as
     * object_count.
     */
    private static final Gson LOG_GSON;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory (new GsonAdapterFactory());
        builder.setFieldNamingPolicy (FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        builder.enableComplexMapKeySerialization();
        LOG_GSON = builder.create();
    }

    public DataContent() {
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getEmptyIcon() {
        return emptyIcon;
    }

    public String getEmptyText() {
        return emptyText;
    }

    public ErrorDetails getErrorDetails() {
        return error;
    }

    /**
     * Empty when the list is null or empty. Otherwise the first element is cast to T, and a
     * mismatch surfaces only where the caller uses it.
     */
    public Optional <T> getFirstItem() {
        return Optional.ofNullable ((objects != null && !objects.isEmpty()) ? (T)objects.get (0) : null);
    }

    public String getMessage() {
        return message;
    }

    /**
     * Converts the raw next JSON through VideoMapper on every call; no result is cached.
     */
    public Video getNext() {
        return VideoMapper.map (next);
    }

    public int getObjectCount() {
        return objectCount;
    }

    /**
     * Never returns null: a missing list becomes an empty list, and the raw cast lets the wildcard
     * list pass as List of T.
     */
    public List <T> getObjects() {
        return (List) Optional.ofNullable (objects).orElse (Collections.emptyList());
    }

    public Optional <CODESObject> getParent() {
        return Optional.ofNullable (parent);
    }

    public Video getPrevious() {
        return VideoMapper.map (previous);
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public boolean hasError() {
        return error != null;
    }

    @Override
    public void preprocess() {
        // Only CODESContentObject entries get an index, and it is their position in the whole
        // list. For a list of a plain object followed by two content objects, the content objects
        // get 1 and 2.
        if (objects != null) {
            for (int i = 0; i < objects.size(); ++i) {
                CODESObject object = objects.get (i);
                if (object instanceof CODESContentObject) {
                    ((CODESContentObject)object).setContentIndex (i);
                }
            }
        }
    }

    public void setContentTitle (String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setObjectCount (int objectCount) {
        this.objectCount = objectCount;
    }

    public void setObjects (List <? extends CODESObject> objects) {
        this.objects = objects;
    }

    public void setTotalResults (int totalResults) {
        this.totalResults = totalResults;
    }

    @Override
    public String toString() {
        return LOG_GSON.toJson (this);
    }

    /**
     * Copies the collection, indexes the copy, then sets objectCount and totalResults to its size.
     * For three items that gives indices 0, 1 and 2 and both counts 3, while startIndex stays 0.
     */
    public DataContent (Collection<T> collection) {
        objects = new ArrayList<>(collection);
        // Must follow the assignment of objects, because preprocess does nothing while the list is
        // null.
        preprocess();
        objectCount = collection.size();
        totalResults = objectCount;
    }
}
