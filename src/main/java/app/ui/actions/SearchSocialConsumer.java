/*
 * Closes the drawer, then opens the search_social section through SearchOpener when the config has
 * one.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import app.playback.ConfigLoader;

import java8.util.function.Consumer;
import java8.util.Optional;

public final class SearchSocialConsumer implements Consumer {
    public static final SearchSocialConsumer INSTANCE = new SearchSocialConsumer();

    @Override
    public final void accept(Object obj) {
        CODESMainActivity activity = (CODESMainActivity) obj;
        activity.closeDrawer();
        Optional section = ConfigLoader.findSection("search_social");
        SearchOpener opener = new SearchOpener(activity);
        Object value = section.orElse(null);
        // When no section has that name, only the drawer closes.
        if (value != null) {
            opener.accept(value);
        }
    }
}
