package app.playback.presenter;

import java.util.ArrayList;

/**
 * The app's live playback objects (each player's VideoHelper), kept from the player's start until
 * its destroy removes it; an object is kept once.
 */
public final class PlaybackRegistry extends ArrayList<Object> {

    public void register(Object obj) {
        if (!contains(obj)) {
            add(obj);
        }
    }
}
