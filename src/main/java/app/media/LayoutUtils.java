package app.media;

/**
 * The layout helpers (margins, ripples, screen size, colours by id) of {@link ViewUtils}, under the
 * name the cards, rows, dialogs and poll screens call them by.
 */
public final class LayoutUtils extends ViewUtils {

    private LayoutUtils() {
    }
}
