package com.prinorix.storage;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prinorix.entity.Entities;
import com.prinorix.entity.Video;

import app.storage.DbThreadFactory;
import app.storage.DownloadRemover;
import app.storage.DownloadsSaveTask;

import java8.util.stream.StreamSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads manager backed by the system DownloadManager, which fetches the files, and by the
 * downloads table, which remembers each episode and its download. Listeners hear of every change
 * on the main thread, also when the system reports a finished download.
 */
public class DownloadsManagerImpl implements DownloadsManager {

    private final Context context;
    private final DatabaseHelper database;
    private final DownloadManager downloadManager;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(DbThreadFactory.INSTANCE);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<DownloadsListener> listeners = new CopyOnWriteArraySet<>();

    public DownloadsManagerImpl(Context context, DatabaseHelper database) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.database = database;
        this.downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                notifyListeners(null);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void startEpisodeDownload(Video episode) {
        if (episode == null || episode.getPrimaryId() == null || isEpisodeDownloadedOrLoading(episode.getPrimaryId())) {
            return;
        }
        String url = episode.getDownloadUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(episode.getName())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_MOVIES, episode.getPrimaryId());
        long downloadId = downloadManager.enqueue(request);
        StoredContent download = new StoredContent(episode, downloadId, System.currentTimeMillis(),
                DownloadStatus.PENDING, 0, 0, null);
        executor.submit(new DownloadsSaveTask(this, Collections.singletonList(download)));
        executor.execute(() -> notifyListeners(null));
    }

    /**
     * Writes the downloads into the table, replacing earlier rows of the same episodes.
     */
    public void saveDownloads(List<StoredContent> items) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            for (StoredContent item : items) {
                ContentValues values = new ContentValues();
                values.put("id", item.getEpisode().getPrimaryId());
                values.put("download_id", item.getDownloadId());
                values.put("json", Entities.toJson(item.getEpisode()));
                values.put("timestamp_added", item.getTimestampAdded());
                db.insertWithOnConflict(DatabaseHelper.TABLE_DOWNLOADS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void removeDownload(Video episode, DownloadsListener listener) {
        List<Long> ids = new ArrayList<>();
        for (StoredContent download : getDownloadedEpisodes()) {
            if (episode != null && TextUtils.equals(download.getEpisode().getPrimaryId(), episode.getPrimaryId())) {
                ids.add(download.getDownloadId());
            }
        }
        StreamSupport.stream(ids).forEach(new DownloadRemover(downloadManager));
        if (episode != null && episode.getPrimaryId() != null) {
            database.getWritableDatabase().delete(DatabaseHelper.TABLE_DOWNLOADS, "id = ?",
                    new String[]{episode.getPrimaryId()});
        }
        notifyListeners(listener);
    }

    @Override
    public void removeAllDownloads() {
        List<Long> ids = new ArrayList<>();
        for (StoredContent download : getDownloadedEpisodes()) {
            ids.add(download.getDownloadId());
        }
        StreamSupport.stream(ids).forEach(new DownloadRemover(downloadManager));
        database.getWritableDatabase().delete(DatabaseHelper.TABLE_DOWNLOADS, null, null);
        notifyListeners(null);
    }

    /**
     * Reads the table and asks the system for each download's state and progress.
     */
    @Override
    public List<StoredContent> getDownloadedEpisodes() {
        List<Video> episodes = new ArrayList<>();
        List<long[]> keys = new ArrayList<>();
        Cursor rows = database.getReadableDatabase().query(DatabaseHelper.TABLE_DOWNLOADS,
                new String[]{"download_id", "json", "timestamp_added"}, null, null, null, null,
                "timestamp_added DESC");
        try {
            while (rows.moveToNext()) {
                Video episode = Entities.toClass(rows.getString(1), Video.class);
                if (episode != null) {
                    episodes.add(episode);
                    keys.add(new long[]{rows.getLong(0), rows.getLong(2)});
                }
            }
        } finally {
            rows.close();
        }
        Map<Long, Object[]> states = querySystem(keys);
        List<StoredContent> downloads = new ArrayList<>();
        for (int i = 0; i < episodes.size(); i++) {
            long downloadId = keys.get(i)[0];
            Object[] state = states.get(downloadId);
            DownloadStatus status = state != null ? (DownloadStatus) state[0] : DownloadStatus.FAILED;
            long total = state != null ? (Long) state[1] : 0;
            long received = state != null ? (Long) state[2] : 0;
            String localUri = state != null ? (String) state[3] : null;
            downloads.add(new StoredContent(episodes.get(i), downloadId, keys.get(i)[1], status, total, received, localUri));
        }
        return downloads;
    }

    @Override
    public boolean isEpisodeDownloadedOrLoading(String id) {
        for (StoredContent download : getDownloadedEpisodes()) {
            if (TextUtils.equals(id, download.getEpisode().getPrimaryId())) {
                return download.getStatus() != DownloadStatus.FAILED;
            }
        }
        return false;
    }

    @Override
    public boolean isRenditionVideoDownloadedOrLoading(String id) {
        return isEpisodeDownloadedOrLoading(id);
    }

    @Override
    public void startDownloadForRecording(Video video) {
        startEpisodeDownload(video);
    }

    @Override
    public Video getDownloadedVideoById(String id) {
        for (StoredContent download : getDownloadedEpisodes()) {
            if (TextUtils.equals(id, download.getEpisode().getPrimaryId())
                    && download.getStatus() == DownloadStatus.SUCCESSFUL && download.getLocalUri() != null) {
                Video episode = download.getEpisode();
                episode.setVideoUrl(download.getLocalUri());
                return episode;
            }
        }
        return null;
    }

    @Override
    public void registerStatusListener(DownloadsListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterStatusListener(DownloadsListener listener) {
        listeners.remove(listener);
    }

    /**
     * Status, total bytes, received bytes and local URI of each system download that still exists.
     */
    private Map<Long, Object[]> querySystem(List<long[]> keys) {
        Map<Long, Object[]> states = new HashMap<>();
        if (keys.isEmpty()) {
            return states;
        }
        long[] ids = new long[keys.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = keys.get(i)[0];
        }
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(ids));
        if (cursor == null) {
            return states;
        }
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                long received = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                String localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                states.put(id, new Object[]{DownloadStatus.fromDownloadManager(status), total, received, localUri});
            }
        } finally {
            cursor.close();
        }
        return states;
    }

    /**
     * Tells the given listener, if any, and every registered one, on the main thread.
     */
    private void notifyListeners(DownloadsListener listener) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onDownloadsUpdated();
            }
            for (DownloadsListener registered : listeners) {
                registered.onDownloadsUpdated();
            }
        });
    }
}
