/*
 * Social object for a notification that lists the content objects it concerns and reports
 * ObjectType.NOTIFICATION.
 */
package com.prinorix.entity.social;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import app.media.ContentVisitor;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Notification extends CODESSocialObject {

    /**
     * Filled from the JSON key "subject" and holds a list despite the singular key.
     */
    @SerializedName("subject")
    private List<CODESContentObject> subjects;

    @Override
    public ObjectType getObjectType() {
        return ObjectType.NOTIFICATION;
    }

    @Override
    public void accept(ContentVisitor contentVisitor) {
        Objects.requireNonNull(contentVisitor);
    }

    /**
     * When no list is stored, each call returns a new empty ArrayList, and items added to it are
     * not kept.
     */
    public List<CODESContentObject> getSubjects() {
        return subjects == null ? new ArrayList<>() : subjects;
    }

    public void setSubjects(List<CODESContentObject> subjects) {
        this.subjects = subjects;
    }
}
