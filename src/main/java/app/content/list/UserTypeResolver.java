/*
 * Picks a user row type from the object's display type: "stats" gives USER_STATS, otherwise
 * "header" gives USER_HEADER, otherwise the plain USER row. Row options are not consulted.
 */
package app.content.list;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import java.util.Map;

public final class UserTypeResolver implements RowBinder.TypeResolver{
    public static final UserTypeResolver INSTANCE = new UserTypeResolver();
    @Override
    public final RowBinder.RowType resolveType(CODESContentObject contentObject, RowDataOptions rowDataOptions) {
        Map<ObjectType, RowBinder.TypeResolver> resolvers = RowBinder.resolvers;
        // Stats is checked first, so an object that matches both display types gets the stats row.
        return contentObject.isDisplayType("stats")
                ? RowBinder.RowType.USER_STATS
                : contentObject.isDisplayType("header")
                ? RowBinder.RowType.USER_HEADER
                : RowBinder.RowType.USER;
    }
}
