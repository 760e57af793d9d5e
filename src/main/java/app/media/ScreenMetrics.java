package app.media;

/**
 * The screen size helpers of {@link ViewUtils}, under the name the column scroller call them by.
 */
public final class ScreenMetrics extends ViewUtils {

    private ScreenMetrics() {
    }
}
