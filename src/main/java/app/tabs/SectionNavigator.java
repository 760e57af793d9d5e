/*
 * Contract between the main activity and a section drawer: setup through init, section clicks and
 * selections, selection queries, switching between content and error states, reload, and menu
 * rebuilding.
 */
package app.tabs;

import app.config.Section;

import androidx.appcompat.app.AppCompatActivity;

public interface SectionNavigator {
    interface SectionCallback {
    }

    void clearSelection();
    int getCurrentSection();
    void init(AppCompatActivity host, SectionCallback sectionCallback);
    boolean isSectionLoaded();
    void notifyDataChanged();
    void onSectionClicked(Section section);
    void onSectionSelected(Section section, int index);
    void reload();
    void rebuildMenu();
    void showContent();
    void showError();
}
