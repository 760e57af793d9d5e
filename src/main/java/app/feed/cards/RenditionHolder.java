/*
 * Simple-row holder that adds a rendition icon for videos. Bind sets the icon's visibility from
 * the video's first rendition as mapped by RenditionIdMapper. It hides the icon and drops its
 * click handler when the object is not a video.
 */
package app.feed.cards;

import android.view.View;
import android.widget.ImageView;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.estrellatv.R;

import app.media.ViewUtils;

public class RenditionHolder extends ContentRowHolder {

  public static final int defaultVisibility = View.VISIBLE;

  public ImageView renditionIcon;

  public RenditionHolder(ContentRowHolder.RowConfig config) {
    // The config is changed in place, so the caller's RowConfig keeps SIMPLE as its type.
    super(withRowType(config, RowType.SIMPLE));

    renditionIcon = itemView.findViewById(R.id.icon_rendition);
    updateLayout();
  }

  // the row type has to be set before the base constructor runs
  private static RowConfig withRowType(RowConfig config, RowType rowType) {
    config.type = rowType;
    return config;
  }

  @Override
  public void bind(int position, CODESContentObject object) {
    super.bind(position, object);

    if (ObjectType.VIDEO.isTypeFor(object)) {
      final Video v = (Video) object;
      // An empty renditions stream gives View.GONE; otherwise the mapper's result is cast to
      // Integer and used as the visibility.
      int visibility = (Integer) v.getRenditions()
          .findFirst()
          .map(RenditionIdMapper.INSTANCE)
          .orElse(View.GONE);
      this.renditionIcon.setVisibility(visibility);
      this.renditionIcon.setOnClickListener(null);
      // Each bind attaches a new VideoClickListener holding the video just bound, so a recycled
      // row never keeps an older video.
      this.renditionIcon.setOnClickListener(new VideoClickListener(v));
      ViewUtils.addRippleForeground(this.renditionIcon);
    } else {
      // Non-video rows clear the listener so a recycled view cannot act on a video bound earlier.
      this.renditionIcon.setVisibility(View.GONE);
      this.renditionIcon.setOnClickListener(null);
    }
  }
}
