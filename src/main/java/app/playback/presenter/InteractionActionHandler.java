/*
 * Sends the action string of a tapped interaction straight to the Router; the one stateless shared
 * instance can serve any interaction layout.
 */
package app.playback.presenter;

import com.prinorix.entity.cues.Interaction;
import com.prinorix.playback.InteractionLayout;

import app.deeplink.Router;

public final class InteractionActionHandler implements InteractionLayout.InteractionListener {
    public static final InteractionActionHandler instance = new InteractionActionHandler();

    @Override
    public final void onInteraction(Interaction interaction) {
        Router.routeSequence(interaction.getAction());
    }
}
