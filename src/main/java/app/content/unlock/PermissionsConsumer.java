/*
 * Adds a set of permission strings to its ContentAccessManager, so the manager's TVOD filtering
 * and change event apply; refreshPermissions uses it.
 */
package app.content.unlock;

import java8.util.function.Consumer;

import java.util.Set;

public final class PermissionsConsumer implements Consumer {
    public final ContentAccessManager manager;

    public PermissionsConsumer(ContentAccessManager contentAccessManager) {
        this.manager = contentAccessManager;
    }

    @Override
    public final void accept(Object set) {
        this.manager.addPermissions((Set) set);
    }
}
