/*
 * Row type resolver for images. It returns IMAGE for any object and any row options, and one
 * shared stateless instance is exposed as INSTANCE.
 */
package app.content.list;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import java.util.Map;

public final class ImageTypeResolver2 implements RowBinder.TypeResolver{
    public static final ImageTypeResolver2 INSTANCE = new ImageTypeResolver2();
    @Override
    public final RowBinder.RowType resolveType(CODESContentObject contentObject, RowDataOptions rowDataOptions) {
        Map<ObjectType, RowBinder.TypeResolver> resolvers = RowBinder.resolvers;
        return RowBinder.RowType.IMAGE;
    }
}
