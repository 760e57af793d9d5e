/*
 * Picks the video row type by checking options in a fixed order, where the first one that is true
 * wins: showcase, collectionMode, showDetails, simple (which gives the plain simple row), then
 * showProgress, else the plain video row. So showDetails together with showProgress gives the
 * detailed row.
 */
package app.content.list;

import com.prinorix.entity.CODESContentObject;

import app.content.list.RowBinder.RowType;

public final class VideoTypeResolver implements RowBinder.TypeResolver {
    public static final VideoTypeResolver INSTANCE = new VideoTypeResolver();

    @Override
    public final RowType resolveType(CODESContentObject object, RowDataOptions options) {
        return options.isShowcase() ? RowType.SHOWCASE_VIDEO
                : options.collectionMode ? RowType.VIDEO_COLLECTION_MODE
                : options.showDetails ? RowType.VIDEO_WITH_DETAILS
                : options.simple ? RowType.SIMPLE
                : options.showProgress ? RowType.VIDEO_WITH_PROGRESS
                : RowType.VIDEO;
    }
}
