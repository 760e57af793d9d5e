package app.media;

/**
 * The margin helpers of {@link ViewUtils}, under the name the poll choices and content rows call
 * them by.
 */
public final class MarginUtils extends ViewUtils {

    private MarginUtils() {
    }
}
