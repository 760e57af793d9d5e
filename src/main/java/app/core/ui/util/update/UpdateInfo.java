package app.core.ui.util.update;

/**
 * What the update check found: the kind of update on offer, "routine update" or "critical
 * update".
 */
public final class UpdateInfo {
    private static final UpdateInfo INSTANCE = new UpdateInfo();

    public String updateType;

    public static UpdateInfo getInstance() {
        return INSTANCE;
    }
}
