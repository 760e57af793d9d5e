/*
 * Marks each Video passed to it as added to a playlist; its shared INSTANCE is used when playlist
 * results are shown.
 */
package app.playlist.ui;

import com.prinorix.entity.Video;

import java8.util.function.Consumer;

public final class AddToPlaylistConsumer implements Consumer {
    public static final AddToPlaylistConsumer INSTANCE = new AddToPlaylistConsumer();

    @Override
    public final void accept(Object it) {
        int index = GroupListFragment.DEFAULT_INDEX2;
        ((Video) it).setAddedToPlaylist(true);
    }
}
