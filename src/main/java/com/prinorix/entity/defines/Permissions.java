/*
 * String codes for user permissions, with nested codes for post actions and an enum that pairs
 * each post-creation code with a view id. The @Type annotations check constants through lint only.
 */
package com.prinorix.entity.defines;

import androidx.annotation.IdRes;
import androidx.annotation.StringDef;

import com.estrellatv.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class Permissions {

    private Permissions() {
    }

    public static final String REGISTERED_USER = "RU";
    public static final String VIDEO_PREMIUM = "PR";
    public static final String RADIO_PREMIUM = "RD";
    public static final String DOWNLOAD = "DL";
    public static final String TVOD = "TVOD";
    public static final String CONTENT_MODERATOR = "CM";

    @StringDef({
            REGISTERED_USER,
            VIDEO_PREMIUM,
            RADIO_PREMIUM,
            DOWNLOAD,
            TVOD,
            CONTENT_MODERATOR
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}


    public static final class Post {
        private Post() {
        }

        public static final String EDIT = "SPE";
        public static final String DELETE = "SPD";
        public static final String REPORT = "SPX";
        public static final String SHARE = "SPS";
        public static final String SHARE_ORIGINAL = "SPO";
        public static final String COMMENT = "SPC";
        public static final String ACTION = "SPA";

        @StringDef({
                EDIT,
                DELETE,
                REPORT,
                SHARE,
                SHARE_ORIGINAL,
                COMMENT,
                ACTION
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {}

    }

    /**
     * Each entry pairs a post-creation permission code with the id of a view. For example,
     * IMAGE.getValue() returns "SPI" and IMAGE.getId() returns R.id.post_create_image. Finding an
     * entry from a code or id means scanning values().
     */
    public enum PostCreate {
        STATUS("SP", R.id.post_create_status),
        LINK("SPL", R.id.post_create_link),
        IMAGE("SPI", R.id.post_create_image),
        VIDEO("SPV", R.id.post_create_video),
        ;

        private final String value;
        private final int id;

        PostCreate(String value, @IdRes int id) {
            this.value = value;
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
