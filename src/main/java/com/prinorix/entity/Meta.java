/*
 * Serializable metadata listing actors, categories, collections and directors as MetaItem lists,
 * plus a language resolved from two fields.
 */
package com.prinorix.entity;

import java.io.Serializable;
import java.util.List;

public class Meta implements Serializable {

    private List<MetaItem> actors;
    private List<MetaItem> categories;
    private List<MetaItem> collections;
    private List<MetaItem> directors;
    private String langcode;
    private String language;

    public List<MetaItem> getActors() {
        return actors;
    }

    public List<MetaItem> getCategories() {
        return categories;
    }

    public List<MetaItem> getCollections() {
        return collections;
    }

    public List<MetaItem> getDirectors() {
        return directors;
    }

    /**
     * Prefers the language field. Otherwise it upper-cases langcode, so es becomes ES. It returns
     * null when both fields are null or empty.
     */
    public String getLanguage() {
        if (language != null && language.length() > 0) {
            return language;
        }
        if (langcode != null && langcode.length() > 0) {
            return langcode.toUpperCase();
        }
        return null;
    }
}
