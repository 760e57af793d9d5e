package app.tabs;

import j.a.j0.g_2;

/**
 * Maps a list index to a scaled position for the TV drawer.
 */
public final class ScaledIndexMapper implements g_2 {
    public final TvSectionDrawer host;

    public ScaledIndexMapper(TvSectionDrawer host) {
        this.host = host;
    }

    @Override
    public Object apply(Object index) {
        Integer value = (Integer) index;
        // Shifts the index by the drawer's offset and applies its scale factor.
        return (int) ((value.intValue() + host.itemOffset) * TvSectionDrawer.scaleFactor);
    }
}
