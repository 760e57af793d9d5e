/*
 * Maps a Product to true when its permissions contain the permission given at construction;
 * PermissionMatchFilter applies it to an Optional product.
 */
package app.purchase;

import com.prinorix.entity.cues.Product;

import java8.util.function.Function;

public final class PermissionContainsMapper implements Function {

    public final String permission;

    @Override
    public final Object apply(Object obj) {
        return Boolean.valueOf(((Product) obj).getPermissions().contains(this.permission));
    }

    public PermissionContainsMapper(String str) {
        this.permission = str;
    }
}
