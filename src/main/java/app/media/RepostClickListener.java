/*
 * Click listener for a bottom sheet's repost option: it treats the content as a Post, routes to
 * that post through the deep-link Router, and then dismisses the sheet.
 */
package app.media;

import android.view.View;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.social.Post;

import app.deeplink.Router;
import app.media.pipeline.payload.PostReference;
import app.download.ui.ShareMessage;

import java.util.Objects;

import timber.log.Timber;

public final class RepostClickListener implements View.OnClickListener {
    public final MarkerInterface target;
    public final CODESContentObject content;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public RepostClickListener(MarkerInterface target, CODESContentObject content, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.target = target;
        this.content = content;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MarkerInterface target = this.target;
        CODESContentObject content = this.content;
        androidx.appcompat.app.AppCompatDialog dialog = this.dialog;

        // The content must be a Post; any other content type throws ClassCastException here,
        // before any routing happens.
        Post post = (Post) content;
        // The target takes no part in the routing, but it must still be a ShareMessage, and a null
        // target throws NullPointerException.
        Objects.requireNonNull((ShareMessage) target);
        Timber.d("onRePost", new Object[0]);
        Router.routeRoutable(new PostReference(post));

        dialog.dismiss();
    }
}
