package app.tabs;

import app.config.Section;

import f.b.c.j_2;

/**
 * Contract between the main screen and its section menu.
 */
public interface SectionNavigator {
    interface SectionCallback {
    }

    void clearSelection();
    int getCurrentSection();
    /**
     * Must run before the other calls, since it supplies the host and callback.
     */
    void init(j_2 host, SectionCallback sectionCallback);
    boolean isSectionLoaded();
    void notifyDataChanged();
    void onSectionClicked(Section section);
    void onSectionSelected(Section section, int index);
    void reload();
    void rebuildMenu();
    void showContent();
    void showError();
}
