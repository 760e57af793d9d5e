package app.core;

import android.text.TextUtils;
import android.widget.ImageView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;

import app.media.thumbnail.AbstractThumbnail;

/**
 * Loads a content object's poster into an image view.
 */
public final class ImageHelper {

    /**
     * Takes the widescreen image when it is forced or the format is widescreen and the content has
     * one, else the regular thumbnail. Without any URL the view is cleared.
     */
    public static void setPosterImage(CODESContentObject content, ImageView view,
                                      AbstractThumbnail format, boolean forceWidescreen) {
        String url = content.getThumbnailUrl();
        boolean widescreen = forceWidescreen || (format != null && format.matchesFormat("widescreen"));
        if (widescreen && !TextUtils.isEmpty(content.getWidescreenThumbnailUrl())) {
            url = content.getWidescreenThumbnailUrl();
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        App.instance.component.getImageLoader().load(url, view);
    }
}
