package app.media;

/**
 * The view helpers (margins, ripples, colours by id) of {@link ViewUtils}, under the name the
 * notification and profile screens call them by.
 */
public final class ViewHelper extends ViewUtils {

    private ViewHelper() {
    }
}
