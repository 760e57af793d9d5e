/*
 * Keeps products whose whole permission list the manager's user holds. It passes that list as the
 * single required set to hasPermissions, so an expired TVOD entry makes the product fail.
 */
package app.content.unlock;

import com.prinorix.entity.cues.Product;

import java8.util.function.Predicate;

import java.util.Collections;

public final class ProductPermissionFilter implements Predicate {
    public final ContentAccessManager manager;

    public ProductPermissionFilter(ContentAccessManager contentAccessManager) {
        this.manager = contentAccessManager;
    }

    @Override
    public final boolean test(Object obj) {
        return this.manager.hasPermissions(Collections.singleton(((Product) obj).getPermissions()));
    }
}
