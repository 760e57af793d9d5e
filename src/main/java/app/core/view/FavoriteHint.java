package app.core.view;

import app.media.PreferencesHelper;

/**
 * The one-time hint shown when a first favourite is added; whether it is still due is kept in the
 * app's preferences.
 */
public final class FavoriteHint {

    private FavoriteHint() {
    }

    public static boolean shouldShow() {
        return PreferencesHelper.shouldShowFavoritesPopup();
    }

    public static void markShown() {
        PreferencesHelper.clearFavoritesPopup();
    }
}
