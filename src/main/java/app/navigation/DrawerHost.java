package app.navigation;

/**
 * Holds the index of the side menu entry that is selected, for the screens outside the menu that
 * read it; null while no entry has been selected.
 */
public final class DrawerHost {
    public static Integer drawerIndex;

    private DrawerHost() {
    }
}
