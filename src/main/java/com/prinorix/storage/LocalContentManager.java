package com.prinorix.storage;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;

import app.config.ContentSection;
import app.network.ApiClient;
import app.network.DataListener;

import java.util.List;

/**
 * The content kept on the device: favorites, playlists and recently watched items, which rows of
 * those types load from here.
 */
public interface LocalContentManager {

    void addFavorite(CODESContentObject item);

    void deleteFavorite(String id);

    void clearFavorites();

    /**
     * Keeps a playlist that the user created, so the playlists row shows it.
     */
    void addPlaylist(CODESObject playlist);

    void deletePlaylist(String id);

    /**
     * Keeps the newer copy of a playlist that the user changed in place of the stored one; null,
     * when the change brought no copy, leaves the stored playlist as it is.
     */
    void updatePlaylist(CODESObject playlist);

    void addToRecentlyWatched(CODESObject item);

    /**
     * Records the show with this id, as saved in a local list, as recently watched.
     */
    void addShowToRecentlyWatched(String showId);

    void clearLocalRecentlyWatched();

    /**
     * The local recents, newest first, followed by the given items that are not among them.
     */
    List<CODESObject> mergeWithLocalRecents(List<? extends CODESObject> items);

    <T extends CODESObject> void loadFavorites(ContentSection row, ApiClient.RequestOptions options, DataListener<T> listener);

    <T extends CODESObject> void loadPlaylists(ContentSection row, ApiClient.RequestOptions options, DataListener<T> listener);
}
