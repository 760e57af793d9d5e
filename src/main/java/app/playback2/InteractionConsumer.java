/*
 * Delivers one captured cue Interaction to the listener it is applied to, by casting that listener
 * to InteractionActionHandler and calling onInteraction. A listener of any other type makes the
 * cast throw ClassCastException.
 */
package app.playback2;

import com.prinorix.entity.cues.Interaction;
import com.prinorix.playback.InteractionLayout;

import app.playback.presenter.InteractionActionHandler;

import java8.util.function.Consumer;

public final class InteractionConsumer implements Consumer {
    public final Interaction interaction;

    public InteractionConsumer(Interaction interaction) {
        this.interaction = interaction;
    }

    @Override
    public final void accept(Object o) {
        Interaction interaction = this.interaction;
        InteractionLayout.InteractionListener listener = (InteractionLayout.InteractionListener) o;
        int i = InteractionLayout.layoutFlag;
        ((InteractionActionHandler) listener).onInteraction(interaction);
    }
}
