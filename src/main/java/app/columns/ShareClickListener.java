/*
 * Click handler that opens the composer fragment's link through Router.routeObject, or its post
 * when no link is set.
 */
package app.columns;

import android.view.View;

import com.prinorix.entity.social.Link;
import com.prinorix.entity.social.Post;

import app.deeplink.Router;

public final class ShareClickListener implements View.OnClickListener {
    public final ContentCreateFragment fragment;

    public ShareClickListener(ContentCreateFragment contentCreateFragment) {
        this.fragment = contentCreateFragment;
    }

    @Override
    public final void onClick(View view) {
        ContentCreateFragment contentCreateFragment = this.fragment;
        Link link = contentCreateFragment.link;
        // The link takes precedence over the post; with neither set, the click does nothing.
        if (link != null) {
            Router.routeObject(link);
        } else {
            Post post = contentCreateFragment.post;
            if (post != null) {
                Router.routeObject(post);
            }
        }
    }
}
