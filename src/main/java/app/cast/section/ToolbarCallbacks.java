/*
 * Callbacks on a toolbar host; SectionFragment calls onRetry when a back button shows.
 */
package app.cast.section;

public interface ToolbarCallbacks {
    void onBack();

    void onRetry();

    void onCreateRow();

    void onDestroyView();
}
