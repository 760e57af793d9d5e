/*
 * Row type resolver for markup content. It returns MARKUP for any object and any row options, and
 * one shared stateless instance is exposed as INSTANCE.
 */
package app.content.list;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import java.util.Map;

public final class MarkupTypeResolver implements RowBinder.TypeResolver{
    public static final MarkupTypeResolver INSTANCE = new MarkupTypeResolver();
    @Override
    public final RowBinder.RowType resolveType(CODESContentObject contentObject, RowDataOptions rowDataOptions) {
        Map<ObjectType, RowBinder.TypeResolver> resolvers = RowBinder.resolvers;
        return RowBinder.RowType.MARKUP;
    }
}
