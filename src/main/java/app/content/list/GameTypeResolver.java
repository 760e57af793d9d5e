/*
 * Picks the list row type for a game: GAME_WITH_DETAILS when the row options ask for details,
 * otherwise the plain GAME row. The content object is not read.
 */
package app.content.list;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import java.util.Map;

public final class GameTypeResolver implements RowBinder.TypeResolver{
    public static final GameTypeResolver INSTANCE = new GameTypeResolver();
    @Override
    public final RowBinder.RowType resolveType(CODESContentObject contentObject, RowDataOptions rowDataOptions) {
        Map<ObjectType, RowBinder.TypeResolver> resolvers = RowBinder.resolvers;
        return rowDataOptions.showDetails
                ? RowBinder.RowType.GAME_WITH_DETAILS
                : RowBinder.RowType.GAME;
    }
}
