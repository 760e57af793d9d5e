/*
 * Declares one call that clears a host's toolbar.
 */
package app.cast.section;

public interface ToolBarHost {

    void clearToolBar();
}
