/*
 * Maps every content object to the image row type, without looking at the object or the row
 * options; one shared INSTANCE serves all callers.
 */
package app.content.list;

import com.prinorix.entity.CODESContentObject;

import app.content.list.RowBinder.RowType;

public final class ImageTypeResolver implements RowBinder.TypeResolver {
    public static final ImageTypeResolver INSTANCE = new ImageTypeResolver();

    @Override
    public final RowType resolveType(CODESContentObject object, RowDataOptions options) {
        return RowType.IMAGE;
    }
}
