/*
 * Finishes a post submission started by PostSubmitClickListener. On success it records an
 * analytics event: a repost event when the post wraps a repost item, otherwise a post event tagged
 * with the post type. It then routes to "my%20feed", bumps the session post count, posts the first
 * created object on the default EventBus, resets the parent creation form if there is one, and
 * pops the back stack twice. A failure shows a post-failed toast.
 */
package app.profile.ui;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import java.util.List;

import app.analytics.FirebaseTracker;
import app.columns.ContentCreateFragment;
import app.deeplink.Router;
import app.event.ContentFlagHolder;
import app.network.DataListener;
import app.network.DataResponse;
import app.playback.ConfigLoader;
import app.playback.access.UserSession;
import app.download.ui.ViewUtils;
import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

final class PostCreatedCallback implements DataListener {
    private final PreviewPostFragment fragment;

    PostCreatedCallback(final PreviewPostFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onResult(final DataResponse response) {
        try {
            final List result = ((DataContent) response.getOrThrow()).getObjects();
            Timber.d("Post created success", new Object[0]);

            if (fragment.post.getRepostItem() != null) {
                ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_re_post_completed);
                ((FirebaseTracker) App.instance.component.getDiscovery()).dispatchUserState(fragment.getActivity(), ConfigLoader.SocialAction.REPOST);
            } else {
                ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventWithParam(R.string.event_post_completed, "type", fragment.post.getPostType());
                ((FirebaseTracker) App.instance.component.getDiscovery()).dispatchUserState(fragment.getActivity(), ConfigLoader.SocialAction.POST);
            }

            // The route name is passed already URL-encoded, with %20 standing for the space.
            Router.routeNav("my%20feed");
            UserSession.INSTANCE.incrementPostCount();
            if (!result.isEmpty()) {
                EventBus.getDefault().post(new ContentFlagHolder(true, (CODESContentObject) result.get(0)));
            }
            if (fragment.getParentFragment() instanceof ContentCreateFragment) {
                ((ContentCreateFragment) fragment.getParentFragment()).resetForm();
            }
            fragment.popBackStack();
            fragment.popBackStack();
        } catch (DataRequestException e) {
            e.printStackTrace();
            ViewUtils.showResourceToast(fragment.getContext(), R.string.post_failed);
        } finally {
            fragment.hideProgress();
            fragment.hideKeyboard();
            // Because this runs in finally, the flag is also cleared after a failure, so the user
            // can tap submit again.
            fragment.submitting = false;
        }
    }
}
