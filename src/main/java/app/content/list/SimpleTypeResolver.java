/*
 * Picks the row type for simple content. A showcase row takes precedence over showDetails, which
 * gives the detailed simple row; otherwise the plain simple row is used.
 */
package app.content.list;

import com.prinorix.entity.CODESContentObject;

import app.content.list.RowBinder.RowType;

public final class SimpleTypeResolver implements RowBinder.TypeResolver {
    public static final SimpleTypeResolver INSTANCE = new SimpleTypeResolver();

    @Override
    public final RowType resolveType(CODESContentObject object, RowDataOptions options) {
        return options.isShowcase() ? RowType.SHOWCASE : options.showDetails ? RowType.SIMPLE_WITH_DETAILS : RowType.SIMPLE;
    }
}
