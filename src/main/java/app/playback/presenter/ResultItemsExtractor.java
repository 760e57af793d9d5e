/*
 * Picks the secondaryVideo field out of a SegmentHolder as an Optional map step; a null field
 * makes the result empty.
 */
package app.playback.presenter;

import app.playback.access.SegmentFinder;

public final class ResultItemsExtractor implements java8.util.function.Function {
    public static final ResultItemsExtractor instance = new ResultItemsExtractor();

    @Override
    public final Object apply(Object obj) {
        return ((SegmentFinder.SegmentHolder) obj).secondaryVideo;
    }
}
