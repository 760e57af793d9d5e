package app.deeplink;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESPlaylist;

import java8.util.function.Consumer;

/** Opens the captured content as a playlist on the routes listener */
public final class PlaylistConsumer implements Consumer {
    public final CODESContentObject content;

    public PlaylistConsumer(CODESContentObject content) {
        this.content = content;
    }

    /**
     * Cast to CODESPlaylist throws at call time if the content is another subtype.
     */
    @Override
    public void accept(Object listener) {
        ((ActivityRoutes) listener).openPlaylistContent((CODESPlaylist) content);
    }
}
