/*
 * Suggestion response holding an optional next episode and an array of suggested content objects.
 * preprocess numbers the suggestions by their position in the array.
 */
package com.prinorix.network.content;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import app.network.Preprocessable;

public class VideoSuggestionsContent extends BaseContent implements Preprocessable
{
    /**
     * Shared zero-length array returned when no suggestion container exists.
     */
    private static final CODESContentObject[] EMPTY_CONTENT = new CODESContentObject[0];

    private ObjectContainer<Video> next;

    private ObjectContainer<CODESContentObject> suggested;

    /**
     * Null when the container or its array is missing, or when the array is empty.
     */
    public Video getNextEpisode() {
        return next != null && next.getObjects() != null ? next.getFirst() : null;
    }
    public CODESContentObject[] getSuggestedContent() {
        return suggested != null ? suggested.getObjects() : EMPTY_CONTENT;
    }

    @Override
    public void preprocess() {
        final CODESContentObject[] suggestedContent = getSuggestedContent();
        // The array can still be null when a container exists but holds no array.
        if (suggestedContent != null) {
            for ( int i = 0; i < suggestedContent.length; ++i) {
                suggestedContent[i].setContentIndex (i);
            }
        }
    }
}
