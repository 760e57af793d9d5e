package app.media;

/**
 * The sharing helpers of {@link ViewUtils}, under the name the share message call them by.
 */
public final class ShareUtils extends ViewUtils {

    private ShareUtils() {
    }
}
