package app.playback.view;

import app.download.ui.ViewUtils;

import java8.util.function.Function;

/**
 * Reads a linear segment's end time, given in seconds as text, as a Long; text that does not parse
 * gives 0.
 */
public final class SegmentEndMapper implements Function<String, Long> {

    public static final SegmentEndMapper INSTANCE = new SegmentEndMapper();

    @Override
    public Long apply(String seconds) {
        return ViewUtils.parseLong(seconds, 0L);
    }
}
