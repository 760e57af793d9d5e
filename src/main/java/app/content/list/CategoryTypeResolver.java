/*
 * Maps every content object to the category row type, without looking at the object or the row
 * options; one shared INSTANCE serves all callers.
 */
package app.content.list;

import com.prinorix.entity.CODESContentObject;

import app.content.list.RowBinder.RowType;

public final class CategoryTypeResolver implements RowBinder.TypeResolver {
    public static final CategoryTypeResolver INSTANCE = new CategoryTypeResolver();

    @Override
    public final RowType resolveType(CODESContentObject object, RowDataOptions options) {
        return RowType.CATEGORY;
    }
}
