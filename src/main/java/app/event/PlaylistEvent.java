/*
 * Carries one playlist event type. Each type has a fixed enabled flag: true for creation and
 * element deletion, false for element addition.
 */
package app.event;

public class PlaylistEvent {
    public final PlaylistEventType event;

    public PlaylistEvent(PlaylistEventType event) {
        this.event = event;
    }

    public enum PlaylistEventType {
        PLAYLIST_CREATED(true),
        PLAYLIST_ELEMENT_DELETED(true),
        PLAYLIST_ELEMENT_ADDED(false);

        public final boolean enabled;

        PlaylistEventType(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
