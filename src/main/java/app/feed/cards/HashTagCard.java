/*
 * Row holder for hashtags. The constructor styles the body text and, when a corner radius is set,
 * the rounded image frame from theme values. Each bind loads a thumbnail and fills a body line
 * that embeds the tag name as a tappable hashtag link, with the post count below it. Taps on those
 * links come back through onLinkClick and are passed to the router.
 */
package app.feed.cards;

import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.social.HashTag;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import app.deeplink.Router;
import app.core.util.json.JsonMap;
import app.media.LayoutUtils;
import app.media.LinkClickCallback;
import app.download.ui.ViewUtils;

/**
 *
 * Card for HashTag objects
 *
 */

public class HashTagCard extends ContentRowHolder implements LinkClickCallback {

    public TextView bodyView;
    public ImageView thumbnailView2;

    public HashTagCard(@NonNull RowConfig rowConfig) {
        super(rowConfig.withType(RowType.HASHTAG));
        thumbnailView2 = (ImageView)itemView.findViewById(R.id.thumbnailImageView);

        bodyView = (TextView)itemView.findViewById(R.id.bodyView);
        ViewUtils.applyFont(bodyView, themeConfig.secondaryStyle());
        if (itemView != null) {
            itemView.setBackgroundColor(marginSize);
        }
        LayoutUtils.setMargins2(bodyView, gutter);

        // A zero aspectScale leaves the image frame's corners and margins as they are; any other
        // value becomes the corner radius, and the frame gets gutter margins with 0 as the third
        // argument.
        if (aspectScale != 0.0F) {
            RoundRectLayout roundLayout = (RoundRectLayout)itemView.findViewById(R.id.imageLayout);
            roundLayout.setCornerRadius(aspectScale);
            LayoutUtils.setMarginsEach(roundLayout, gutter, gutter, 0, gutter);
        }
    }

    // Handlers for the @linkable terms in body view
    @Override
    public void onLinkClick(String link) {
        Router.routeSequence(link);
    }

    @Override
    public void bind(int parentSize, CODESContentObject object) {
        super.bind(parentSize, object);

        // Non-hashtag objects keep only what the parent bind set.
        if (!(object instanceof HashTag)) { return; }
        HashTag hash = (HashTag)object;

        // Load image from url or fallback thumb
        ThumbnailFallback.load(hash.getThumbnailUrl(), thumbnailView2, 2131231406);

        // Insert the name as a hashtag link into the description text
        JsonMap tagLink = new JsonMap();
        tagLink.put("text", hash.getName());
        tagLink.put("link", "hashtag://" + hash.getId());

        // The first line is the link map's JSON text, handed to applyLinks with this holder as the
        // click callback; the second line reads e.g. "12 posts" from getChildren.
        bodyView.setText(
            ViewUtils.applyLinks(String.format("%1$s\n%2$s posts", tagLink.toString(), hash.getChildren()), this, iconSize)
        );
        // Without LinkMovementMethod, taps would not reach the link spans in the text.
        bodyView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
