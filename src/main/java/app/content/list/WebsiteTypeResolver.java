/*
 * Picks the detailed website row when showDetails is set and the plain website row otherwise; the
 * object itself is not examined.
 */
package app.content.list;

import com.prinorix.entity.CODESContentObject;

import app.content.list.RowBinder.RowType;

public final class WebsiteTypeResolver implements RowBinder.TypeResolver {
    public static final WebsiteTypeResolver INSTANCE = new WebsiteTypeResolver();

    @Override
    public final RowType resolveType(CODESContentObject object, RowDataOptions options) {
        return options.showDetails ? RowType.WEBSITE_WITH_DETAILS : RowType.WEBSITE;
    }
}
