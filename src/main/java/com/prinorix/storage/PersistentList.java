package com.prinorix.storage;

/**
 * The lists of objects kept in the local database, named as the sections that show them.
 */
public enum PersistentList {
    FAVORITES("favorites"),
    RECENT("recent"),
    PLAYLISTS("playlists");

    private final String name;

    PersistentList(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The list of a section type, ignoring case; null for a type that has no local list.
     */
    public static PersistentList fromString(String type) {
        for (PersistentList list : values()) {
            if (list.name.equalsIgnoreCase(type)) {
                return list;
            }
        }
        return null;
    }
}
