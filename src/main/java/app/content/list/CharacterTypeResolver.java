/*
 * Picks the list row type for a character: CHARACTER_WITH_DETAILS when the row options ask for
 * details, otherwise the plain CHARACTER row. The content object is not read.
 */
package app.content.list;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import java.util.Map;

public final class CharacterTypeResolver implements RowBinder.TypeResolver{
    public static final CharacterTypeResolver INSTANCE = new CharacterTypeResolver();
    @Override
    public final RowBinder.RowType resolveType(CODESContentObject contentObject, RowDataOptions rowDataOptions) {
        Map<ObjectType, RowBinder.TypeResolver> resolvers = RowBinder.resolvers;
        return rowDataOptions.showDetails
                ? RowBinder.RowType.CHARACTER_WITH_DETAILS
                : RowBinder.RowType.CHARACTER;
    }
}
