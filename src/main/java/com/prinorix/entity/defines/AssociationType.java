/*
 * Maps an association type string to its enum entry, a title string resource and a download suffix
 * resource. The two static getters look the type up by its stored name and fall back when nothing
 * matches.
 */
package com.prinorix.entity.defines;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.estrellatv.R;

import app.util.StreamUtils;

import java8.util.function.Predicate;
import java8.util.stream.Stream;
import java8.util.Optional;

@SuppressWarnings("UnnecessaryLocalVariable")
public enum AssociationType {
    EMPTY("", R.string.more_info, -1),
    TRAILER("trailer", R.string.trailer_watch, R.string.trailer),
    CLIP("clip", R.string.clip_watch, R.string.clip),
    AUDIO_ONLY("audio_only", R.string.audio_listen, R.string.audio),
    AUDIO_COMMENTARY("audio_commentary", R.string.commentary_listen, R.string.commentary),
    WEB_SITE("website", R.string.open_website, -1);

    /**
     * name is the wire string compared in findType. downloadSuffix is -1 for EMPTY and WEB_SITE,
     * which have no suffix resource.
     */
    private String name;
    private int title;
    private int downloadSuffix;

    AssociationType(String name, int title, int downloadSuffix) {
        this.name = name;
        this.title = title;
        this.downloadSuffix = downloadSuffix;
    }

    /**
     * Compares each entry's name to type with equals, so a null or unknown type yields an empty
     * Optional. Names are distinct, so at most one entry matches.
     */
    @NonNull
    public static Optional<AssociationType> findType(@Nullable String type) {
        Stream stream = StreamUtils.streamOf(values());
        Predicate predicate = (Predicate<AssociationType>) type1 -> type1.name.equals(type);
        // filter by name, then take the first match
        return ((Stream) stream).filter(predicate).findFirst();
    }

    /**
     * Returns -1 for unknown input as well as for entries defined with -1. For example, "website"
     * and "podcast" both give -1, while "clip" gives R.string.clip.
     */
    public static int getDownloadSuffix(String type) {
        return (Integer) findType(type)
                .map(type1 -> type1.downloadSuffix)
                .orElse(-1);
    }

    /**
     * Unknown or null types fall back to R.string.more_info, the same title as EMPTY. For example,
     * "trailer" gives R.string.trailer_watch.
     */
    public static int getTitle(String type) {
        return (Integer) findType(type)
                .map(type1 -> type1.title)
                .orElse(R.string.more_info);
    }
}
