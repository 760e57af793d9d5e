package app.tabs;

import java8.util.function.Function;

/**
 * Maps a list index to a scaled position for the TV drawer.
 */
public final class ScaledIndexMapper implements Function {
    public final TvSectionDrawer host;

    public ScaledIndexMapper(TvSectionDrawer host) {
        this.host = host;
    }

    @Override
    public Object apply(Object index) {
        Integer value = (Integer) index;
        // Shifts the index by the drawer's offset and applies its scale factor.
        return (int) ((value.intValue() + host.basePercent) * TvSectionDrawer.percentWidth);
    }
}
