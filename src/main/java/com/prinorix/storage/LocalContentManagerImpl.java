package com.prinorix.storage;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;

import app.config.ContentSection;
import app.network.ApiClient;
import app.network.DataListener;
import app.network.DataResponse;
import app.storage.DbThreadFactory;
import app.storage.ObjectSaveTask;
import app.storage.UnknownIdFilter;

import com.prinorix.network.content.DataContent;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local content manager backed by the object storage: writes go to the database on one
 * background thread, and loaded lists are handed to their listener at once, after the writes
 * before them, starting at the requested index.
 */
public class LocalContentManagerImpl implements LocalContentManager {

    private final ObjectStorage storage;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(DbThreadFactory.INSTANCE);

    public LocalContentManagerImpl(ObjectStorage storage) {
        this.storage = storage;
    }

    @Override
    public void addFavorite(CODESContentObject item) {
        item.setFavorite(true);
        save(item, PersistentList.FAVORITES);
    }

    @Override
    public void deleteFavorite(String id) {
        executor.execute(() -> storage.deleteById(id, PersistentList.FAVORITES));
    }

    @Override
    public void clearFavorites() {
        executor.execute(() -> storage.clear(PersistentList.FAVORITES));
    }

    @Override
    public void addPlaylist(CODESObject playlist) {
        save(playlist, PersistentList.PLAYLISTS);
    }

    @Override
    public void deletePlaylist(String id) {
        executor.execute(() -> storage.deleteById(id, PersistentList.PLAYLISTS));
    }

    @Override
    public void updatePlaylist(CODESObject playlist) {
        if (playlist != null) {
            save(playlist, PersistentList.PLAYLISTS);
        }
    }

    @Override
    public void addToRecentlyWatched(CODESObject item) {
        save(item, PersistentList.RECENT);
    }

    @Override
    public void addShowToRecentlyWatched(String showId) {
        executor.execute(() -> {
            for (PersistentList list : PersistentList.values()) {
                for (CODESObject object : storage.loadStoredList(list)) {
                    if (showId != null && showId.equals(object.getId())) {
                        storage.save(object, new StoredCodesObject(object, PersistentList.RECENT));
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void clearLocalRecentlyWatched() {
        executor.execute(() -> storage.clear(PersistentList.RECENT));
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<CODESObject> mergeWithLocalRecents(List<? extends CODESObject> items) {
        List<CODESObject> merged = new ArrayList<>(storage.loadStoredList(PersistentList.RECENT));
        Set<String> localIds = new HashSet<>();
        for (CODESObject object : merged) {
            localIds.add(object.getId());
        }
        merged.addAll((List<CODESObject>) StreamSupport.stream(items)
                .filter(new UnknownIdFilter(localIds))
                .collect(Collectors.toList()));
        return merged;
    }

    @Override
    public <T extends CODESObject> void loadFavorites(ContentSection row, ApiClient.RequestOptions options, DataListener<T> listener) {
        load(PersistentList.FAVORITES, options, listener);
    }

    @Override
    public <T extends CODESObject> void loadPlaylists(ContentSection row, ApiClient.RequestOptions options, DataListener<T> listener) {
        load(PersistentList.PLAYLISTS, options, listener);
    }

    private void save(CODESObject item, PersistentList list) {
        executor.submit(new ObjectSaveTask(storage, item, new StoredCodesObject(item, list)));
    }

    /**
     * Reads the list once the writes asked for before are done, and hands it over at once, as
     * mergeWithLocalRecents does: a row that reloads (clearing its items) before an earlier
     * load's answer would otherwise get both answers, and show each object twice.
     */
    @SuppressWarnings("unchecked")
    private <T extends CODESObject> void load(PersistentList list, ApiClient.RequestOptions options, DataListener<T> listener) {
        List<CODESObject> objects;
        try {
            objects = executor.submit(() -> storage.loadStoredList(list)).get();
        } catch (InterruptedException | ExecutionException e) {
            objects = new ArrayList<>();
        }
        int start = options != null ? Math.min(Math.max(options.getStartIndex(), 0), objects.size()) : 0;
        List<T> page = (List<T>) new ArrayList<>(objects.subList(start, objects.size()));
        listener.onResult(new DataResponse<>(new DataContent<>(page), null));
    }
}
