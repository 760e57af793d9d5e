package app.content.list;

import com.prinorix.entity.CODESContentObject;

import app.content.list.RowBinder.RowType;

public final class BookTypeResolver implements RowBinder.TypeResolver {
    public static final BookTypeResolver INSTANCE = new BookTypeResolver();

    @Override
    public final RowType resolveType(CODESContentObject object, RowDataOptions options) {
        // Only showDetails picks the detailed book row; everything else is a plain book row.
        return options.showDetails ? RowType.BOOK_WITH_DETAILS : RowType.BOOK;
    }
}
