package app.playback.presenter;

import app.playback.access.SegmentFinder;

/**
 * Maps a segment holder to the video that follows the current one.
 */
public final class NextItemSelector implements java8.util.function.Function {
    public static final NextItemSelector INSTANCE = new NextItemSelector();

    @Override
    public final Object apply(Object obj) {
        return ((SegmentFinder.SegmentHolder) obj).video;
    }
}
