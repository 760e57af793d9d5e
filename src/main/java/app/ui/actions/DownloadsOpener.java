/*
 * Stateless consumer, shared through instance, that adds a new DownloadsFragment under the tag
 * DownloadsFragment to the main activity it receives.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import java8.util.function.Consumer;

public final class DownloadsOpener implements Consumer {
    public static final DownloadsOpener instance = new DownloadsOpener();
    @Override
    public final void accept(Object o) {
        ((CODESMainActivity) o).addFragment(
                new DownloadsFragment(), "DownloadsFragment", false,
                true
        );
    }
}
