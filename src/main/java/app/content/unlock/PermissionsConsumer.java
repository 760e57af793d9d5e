package app.content.unlock;

import j.a.j0.d;

import java.util.Set;

/**
 * Adapter that feeds a permission set into the manager, used when the session user's permissions
 * are present.
 */
public final class PermissionsConsumer implements d {
    public final ContentAccessManager manager;

    public PermissionsConsumer(ContentAccessManager contentAccessManager) {
        this.manager = contentAccessManager;
    }

    @Override
    public final void accept(Object set) {
        this.manager.addPermissions((Set) set);
    }
}
