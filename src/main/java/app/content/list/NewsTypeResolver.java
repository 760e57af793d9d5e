/*
 * Picks the list row type for news: NEWS_WITH_DETAILS when the row options ask for details,
 * otherwise the plain NEWS row. The content object is not read.
 */
package app.content.list;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import java.util.Map;

public final class NewsTypeResolver implements RowBinder.TypeResolver{
    public static final NewsTypeResolver INSTANCE = new NewsTypeResolver();
    @Override
    public final RowBinder.RowType resolveType(CODESContentObject contentObject, RowDataOptions rowDataOptions) {
        Map<ObjectType, RowBinder.TypeResolver> resolvers = RowBinder.resolvers;
        return rowDataOptions.showDetails
                ? RowBinder.RowType.NEWS_WITH_DETAILS
                : RowBinder.RowType.NEWS;
    }
}
