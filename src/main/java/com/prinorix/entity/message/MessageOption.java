package com.prinorix.entity.message;

import com.prinorix.entity.CODESContentObject;

import java.io.Serializable;
import java.util.List;

/**
 * This class represents the available options for a {@link Message}
 */
public class MessageOption implements Serializable {

    private String  title;
    private String  link;
    private List<CODESContentObject> objects;

    /**
     * Returns the first {@link CODESContentObject} that belongs to this MessageOption, null if none exists.
     * @return CODESContentObject if one exists, otherwise null
     */
    public CODESContentObject getFirstObject() {
        // Null for either a null or an empty list, so callers need only one check.
        return (objects != null && objects.size() > 0) ? objects.get(0) : null;
    }

    public String getLink() {
        return link;
    }

    public List<CODESContentObject> getObjects() {
        return objects;
    }

    public String getTitle() {
        return this.title;
    }
}
