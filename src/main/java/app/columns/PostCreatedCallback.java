/*
 * Finishes post creation for ContentCreateFragment. On success it records an analytics event,
 * resets the form, navigates to the user's feed, bumps the session post count and broadcasts the
 * first created object on the EventBus. On failure it shows a toast. The finally block clears
 * optionsEnabled, the flag PublishClickListener checks before it starts an upload, so another
 * publish becomes possible.
 */
package app.columns;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import app.analytics.EventSink;
import app.analytics.FirebaseTracker;
import app.deeplink.Router;
import app.event.ContentFlagHolder;
import app.network.DataListener;
import app.network.DataResponse;
import app.playback.ConfigLoader;
import app.playback.access.UserSession;
import app.download.ui.ViewUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Upload callback for post creation requests. Handles success and failure cases.
 */
public final class PostCreatedCallback implements DataListener {
    public final ContentCreateFragment fragment;

    public PostCreatedCallback(final ContentCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final DataResponse response) {
        try {
            // getOrThrow throws for a failed request, so nothing below runs in that case: no event
            // is tracked and the form keeps its contents.
            final List objects = ((DataContent) response.getOrThrow()).getObjects();
            Timber.d("Post created success", new Object[0]);

            final EventSink sink = App.instance.component.getDiscovery();

            // A non-null post marks a repost; otherwise the event carries the post type's enum
            // name as its type parameter.
            if (fragment.post != null) {
                final FirebaseTracker tracker = (FirebaseTracker) sink;
                tracker.trackEventResource(R.string.event_re_post_completed);
                tracker.dispatchUserState(fragment.getActivity(), ConfigLoader.SocialAction.REPOST);
            } else {
                final String type = fragment.postType.name();
                final FirebaseTracker tracker = (FirebaseTracker) sink;
                tracker.trackEventWithParam(R.string.event_post_completed, "type", type);
                tracker.dispatchUserState(fragment.getActivity(), ConfigLoader.SocialAction.POST);
            }

            fragment.resetForm();
            // The route name is URL-encoded, with %20 standing for the space.
            Router.routeNav("my%20feed");
            UserSession.INSTANCE.incrementPostCount();

            // The event is posted only when the response holds at least one object, and only the
            // first object is sent.
            if (!objects.isEmpty()) {
                EventBus.getDefault().post(new ContentFlagHolder(true, (CODESContentObject) objects.get(0)));
            }
        } catch (DataRequestException ex) {
            ex.printStackTrace();
            ViewUtils.showToast(fragment.getContext(), R.string.post_failed);
        } finally {
            fragment.hideProgress();
            fragment.hideKeyboard();
            fragment.optionsEnabled = false;
        }
    }
}
