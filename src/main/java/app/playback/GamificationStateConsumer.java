/*
 * Stores the state carried by a Gamification object into the app's data store.
 */
package app.playback;

import com.prinorix.app.App;
import com.prinorix.entity.row.Gamification;

import java8.util.function.Consumer;

public final class GamificationStateConsumer implements Consumer<Gamification> {

    public static final GamificationStateConsumer INSTANCE = new GamificationStateConsumer();

    @Override
    public void accept(Gamification gamification) {
        // Reaches the data store through the global App instance, so that instance must be set up
        // before this runs.
        App.instance.component.getDataStore().updateGamificationState(gamification.getState());
    }
}
