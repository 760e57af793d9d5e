package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import app.playback.ConfigLoader;

import j.a.j0.d;
import j.a.t_2;

/**
 * Opens the search_social section if the config defines it; otherwise only the drawer closes.
 */
public final class SearchSocialConsumer implements d {
    public static final SearchSocialConsumer INSTANCE = new SearchSocialConsumer();

    @Override
    public final void accept(Object obj) {
        CODESMainActivity activity = (CODESMainActivity) obj;
        activity.closeDrawer();
        t_2 section = ConfigLoader.findSection("search_social");
        SearchOpener opener = new SearchOpener(activity);
        Object value = section.a;
        if (value != null) {
            opener.accept(value);
        }
    }
}
