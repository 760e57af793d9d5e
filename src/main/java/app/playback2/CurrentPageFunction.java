package app.playback2;

import app.ui.playback.PortraitVideoHeaderFragment;

import j.a.j0.g_2;

/**
 * Maps a PortraitVideoHeaderFragment to the boxed index of its pager's current page.
 */
public final class CurrentPageFunction implements g_2 {
    public static final CurrentPageFunction INSTANCE = new CurrentPageFunction();

    @Override
    public final Object apply(Object o) {
        return Integer.valueOf(((PortraitVideoHeaderFragment) o).pager.getCurrentItem());
    }
}
