/*
 * Row type resolver for cue poll choices. It returns CUE_POLL_CHOICE for any object and any row
 * options, and one shared stateless instance is exposed as INSTANCE.
 */
package app.content.list;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import java.util.Map;

public final class CuePollTypeResolver implements RowBinder.TypeResolver{
    public static final CuePollTypeResolver INSTANCE = new CuePollTypeResolver();
    @Override
    public final RowBinder.RowType resolveType(CODESContentObject contentObject, RowDataOptions rowDataOptions) {
        Map<ObjectType, RowBinder.TypeResolver> resolvers = RowBinder.resolvers;
        return RowBinder.RowType.CUE_POLL_CHOICE;
    }
}
