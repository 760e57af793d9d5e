/*
 * Reads the drawer's iconMap, which is filled by init; calling this earlier fails on the null map.
 */
package app.tabs;

import com.estrellatv.R;

import java8.util.function.Function;

// Maps a navigation link to its TV icon, if any
public final class IconLookup implements Function<String, Integer> {
    public final TvSectionDrawer drawer;

    public IconLookup(TvSectionDrawer sectionDrawer) {
        this.drawer = sectionDrawer;
    }

    @Override public final Integer apply(String v) {
        Integer v2 = this.drawer.iconMap.get(v);
        if (v2 == null && v.contains("search")) {
            v2 = R.drawable.feature_search_tvos;
        }
        return v2;
    }
}
