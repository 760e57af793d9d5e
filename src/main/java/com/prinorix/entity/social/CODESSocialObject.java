package com.prinorix.entity.social;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.MetaItem;

import java.util.List;

/**
 * Base of the social objects (users, comments, posts, hashtags, notifications): a text body, the
 * date it was written and the categories it is tagged with.
 */
public abstract class CODESSocialObject extends CODESContentObject {

    private String body;
    /**
     * Seconds since the epoch, as text.
     */
    private String date;
    private List<MetaItem> categories;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The date in milliseconds; 0 when it is missing or not a number.
     */
    public long getDateInMillis() {
        try {
            return date != null ? (long) (Double.parseDouble(date) * 1000) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public List<MetaItem> getCategories() {
        return categories;
    }
}
