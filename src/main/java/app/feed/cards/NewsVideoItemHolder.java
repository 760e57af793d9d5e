package app.feed.cards;

import app.content.list.RowBinder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.News;
import com.prinorix.entity.ObjectType;
import com.estrellatv.R;

import java8.util.Optional;
import java8.util.stream.Stream;

import app.config.ThemeConfig;

public class NewsVideoItemHolder extends ContentRowHolder {
    /**
     * The adapter that made this card; it shows login prompts and content menus.
     */
    public RowBinder rowBinder;

    public boolean showVideoIcon = OptionalMapper.map(ThemeConfig::isNewsTypeIconEnabled).orElse(Boolean.FALSE);
    public ImageView typeIcon;

    public NewsVideoItemHolder(RowConfig rowConfig) {
        super(withType(rowConfig, RowType.NEWS));

        // Must run after the base constructor and before the icon lookup below.
        updateLayout();
        this.typeIcon = (ImageView) this.itemView.findViewById(R.id.type_icon);
    }

    // The row type has to be set before the base constructor runs
    private static RowConfig withType(RowConfig rowConfig, RowType type) {
        rowConfig.type = type;
        return rowConfig;
    }

    @Override
    public void bind(int i, CODESContentObject item) {
        // Unwrap the first packaged content object
        CODESContentObject news = (News) item;

        if (!news.getPackages().isEmpty()) {
            CODESContentObject packaged = (CODESContentObject) news.getPackages().get(0);

            // Set the icon for the package type
            switch (packaged.getObjectType().ordinal()) {
                case 1:
                    this.typeIcon.setImageResource(2131231341);
                    break;
                case 2:
                    this.typeIcon.setImageResource(2131231336);
                    break;
                case 4:
                    this.typeIcon.setImageResource(2131231337);
                    break;
                case 5:
                    this.typeIcon.setImageResource(2131231335);
                    break;
                case 12:
                    this.typeIcon.setImageResource(2131231334);
                    break;
                default:
                    // An unmatched type keeps the current icon; binding continues below.
                    break;
            }

            // Use the News thumbnail for the package when one is set
            if (!TextUtils.isEmpty(news.getThumbnailUrl()) && news.getThumbnailUrl().length() > 1) {
                packaged.setThumbnailUrl(news.getThumbnailUrl());
            }

            // The icon is made visible before the base bind and never hidden in this branch.
            if (this.showVideoIcon) {
                this.typeIcon.setVisibility(0);
            }
            super.bind(i, packaged);

            // Load the thumbnail image if it is set to be visible
            if (this.config.showThumbnail) {
                loadThumbnail(packaged);
            }
        } else {
            super.bind(i, news);
            this.typeIcon.setVisibility(8);
        }

        // Show the info view when the item packages a video
        Optional packagesStream = Optional.ofNullable(item).map(CODESContentObject::getPackages).map(java8.util.stream.StreamSupport::stream);
        Object emptyStream = java8.util.stream.RefStreams.empty();
        Object stream = packagesStream.orElse(null);
        // Only the first package is tested for being a video; no package yields false.
        if ((Boolean) ((Stream) (stream != null ? stream : emptyStream)).findFirst().map(content -> ObjectType.VIDEO.isTypeFor((CODESObject) content)).orElse(Boolean.FALSE)) {
            // The old listener is cleared before a new one bound to this item is set.
            this.infoView.setOnClickListener(null);
            this.infoView.setVisibility(0);
            this.infoView.setOnClickListener(new ContentClickListener(this, item));
        }
    }

}
