/*
 * Picks the row type for a post from its thumbnail format. A format matching "square" gives
 * GRID_POST_VIEW_HOLDER, and any other format gives the standard POST row. Row options are not
 * consulted.
 */
package app.content.list;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import java.util.Map;

public final class PostTypeResolver implements RowBinder.TypeResolver{
    public static final PostTypeResolver INSTANCE = new PostTypeResolver();
    @Override
    public final RowBinder.RowType resolveType(CODESContentObject contentObject, RowDataOptions rowDataOptions) {
        Map<ObjectType, RowBinder.TypeResolver> resolvers = RowBinder.resolvers;
        return contentObject.getThumbnailFormat().matchesFormat("square")
                ? RowBinder.RowType.GRID_POST_VIEW_HOLDER
                : RowBinder.RowType.POST;
    }
}
