/*
 * Binds a News item into a content card. When the news wraps packaged content, the first package
 * is shown instead: its type picks an icon, the news thumbnail replaces its own when one is set,
 * and the base holder binds it. News without packages binds as itself with the icon hidden. The
 * card layout is applied in both cases.
 */
package app.feed.cards;

import android.text.TextUtils;
import android.widget.ImageView;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.News;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import app.config.ThemeConfig;

public class NewsItemHolder extends BaseContentHolder {
    public final ImageView typeIcon = (ImageView) this.itemView.findViewById(R.id.type_icon);
    /**
     * Read once, when the holder is built, from the theme config; a missing value counts as false.
     */
    public final boolean showTypeIcon = OptionalMapper.map(ThemeConfig::isNewsTypeIconEnabled).orElse(Boolean.FALSE);

    @Override
    public void bind(int i, CODESContentObject item) {
        CODESContentObject news = (News) item;

        if (!news.getPackages().isEmpty()) {
            CODESContentObject packaged = (CODESContentObject) news.getPackages().get(0);

            // Set the icon for the package type
            int iconRes;
            // The switch keys on the enum ordinal, so reordering the ObjectType constants changes
            // which icon each type gets. Any ordinal not listed yields 0.
            switch (packaged.getObjectType().ordinal()) {
                case 1:
                    iconRes = 2131231341;
                    break;
                case 2:
                    iconRes = 2131231336;
                    break;
                case 4:
                    iconRes = 2131231337;
                    break;
                case 5:
                    iconRes = 2131231335;
                    break;
                case 12:
                    iconRes = 2131231334;
                    break;
                default:
                    iconRes = 0;
                    break;
            }
            // A zero result leaves whatever icon the recycled view already held.
            if (iconRes > 0) {
                this.typeIcon.setImageResource(iconRes);
            }

            // Use the News thumbnail for the package when one is set
            if (!TextUtils.isEmpty(news.getThumbnailUrl()) && news.getThumbnailUrl().length() > 1) {
                // This changes the packaged object itself, not a copy made here.
                packaged.setThumbnailUrl(news.getThumbnailUrl());
            }
            super.bind(i, packaged);
            // When the flag is off, visibility is not touched on this branch and keeps its earlier
            // state.
            if (this.showTypeIcon) {
                this.typeIcon.setVisibility(0);
            }
        } else {
            super.bind(i, news);
            this.typeIcon.setVisibility(8);
        }

        applyCardLayout((RoundRectLayout) this.itemView.findViewById(R.id.item_layout));
    }

    public NewsItemHolder(RowConfig rowConfig) {
        super(withType(rowConfig, RowType.NEWS));

        initTitleView();
        initDetailsView();
    }

    // The row type has to be set before the base constructor runs
    private static RowConfig withType(RowConfig rowConfig, RowType type) {
        rowConfig.type = type;
        return rowConfig;
    }
}
