/*
 * Handles the server reply to a reaction on a post. On success the sign of delta picks an
 * analytics event. Positive records a selection and a user-state dispatch, negative a deselection
 * and the inverse dispatch, and zero a change. Each event carries the reaction index; failures are
 * only printed.
 */
package app.feed.cards;

import android.content.Context;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import java.util.Objects;

import app.analytics.EventSink;
import app.analytics.FirebaseTracker;
import app.network.DataListener;
import app.network.DataResponse;
import app.playback.ConfigLoader;

public final class ReactionResultCallback implements DataListener {
    public final PostViewHolder holder;
    /**
     * Position of the reaction, sent as the string value of the index parameter.
     */
    public final int index;
    /**
     * Only the sign matters, not the size. For example, +1 and +3 both count as selected, -1 as
     * de-selected and 0 as a changed reaction.
     */
    public final int delta;

    @Override
    public final void onResult(DataResponse dataResponse) {
        PostViewHolder holder = this.holder;
        int index = this.index;
        int delta = this.delta;
        Objects.requireNonNull(holder);
        ConfigLoader.SocialAction socialAction = ConfigLoader.SocialAction.REACTION;

        try {
            // A failed response throws here, so no event of any kind is tracked for it.
            dataResponse.getOrThrow();
            int stringRes;
            if (delta > 0) {
                stringRes = R.string.event_reaction_selected;
                EventSink eventSink = App.instance.component.getDiscovery();
                Context context = holder.itemView.getContext();

                ((FirebaseTracker) eventSink).dispatchUserState(context, socialAction);
            } else {
                if (delta < 0) {
                    stringRes = R.string.event_reaction_de_selected;
                    EventSink eventSink = App.instance.component.getDiscovery();
                    Context context = holder.itemView.getContext();

                    ((FirebaseTracker) eventSink).dispatchUserStateInverse(context, socialAction);
                } else {
                    stringRes = R.string.event_reaction_changed;
                }
            }
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventWithParam(stringRes, "index", String.valueOf(index));
        } catch (DataRequestException e) {
            e.printStackTrace();
        }
    }

    public ReactionResultCallback(PostViewHolder postViewHolder, int index, int delta) {
        this.holder = postViewHolder;
        this.index = index;
        this.delta = delta;
    }

}
