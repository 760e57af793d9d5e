/*
 * Flags for which interactions are shown: comments, reactions, bookmarks and sharing. Each check
 * returns false when its item is missing or its display value is absent.
 */
package com.prinorix.entity.social;

import java.io.Serializable;

public class Interactions implements Serializable {

    private InteractionItem comment;
    private InteractionItem reaction;
    private InteractionItem bookmark;
    private InteractionItem share;

    public boolean commentsEnabled() {
        return comment != null && comment.getDisplay();
    }

    public boolean reactionEnabled() {
        return reaction != null && reaction.getDisplay();
    }

    public boolean bookmarksEnabled() {
        return bookmark != null && bookmark.getDisplay();
    }

    public boolean shareEnabled() {
        return share != null && share.getDisplay();
    }


    /**
     * Settings for one interaction; display is boxed so that a missing value can be read as false.
     */
    public static class InteractionItem implements Serializable {
        private Boolean display;

        /**
         * Null and false both yield false.
         */
        public boolean getDisplay() {
            return display != null && display;
        }
    }
}
