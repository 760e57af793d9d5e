/*
 * Row type resolver for notifications. It returns NOTIFICATION for any object and any row options,
 * and one shared stateless instance is exposed as INSTANCE.
 */
package app.content.list;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import java.util.Map;

public final class NotificationTypeResolver implements RowBinder.TypeResolver{
    public static final NotificationTypeResolver INSTANCE = new NotificationTypeResolver();
    @Override
    public final RowBinder.RowType resolveType(CODESContentObject contentObject, RowDataOptions rowDataOptions) {
        Map<ObjectType, RowBinder.TypeResolver> resolvers = RowBinder.resolvers;
        return RowBinder.RowType.NOTIFICATION;
    }
}
