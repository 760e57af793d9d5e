package com.prinorix.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prinorix.entity.CODESObject;
import com.prinorix.entity.Entities;
import com.prinorix.entity.ObjectType;

import app.storage.StoredObjectMapper;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Saves, deletes and loads the objects of the persistent lists (favorites, recently watched,
 * playlists) in the objects table, newest first.
 */
public class ObjectStorage {

    private final DatabaseHelper database;

    public ObjectStorage(DatabaseHelper database) {
        this.database = database;
    }

    /**
     * Saves the object into the list its stored form names, replacing an earlier copy there.
     */
    public void save(CODESObject object, StoredCodesObject stored) {
        if (object == null || stored.id == null || stored.json == null) {
            return;
        }
        database.getWritableDatabase().insertWithOnConflict(DatabaseHelper.TABLE_OBJECTS, null,
                toValues(stored), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Replaces the whole content of the list with the given objects.
     */
    @SuppressWarnings("unchecked")
    public void saveAll(PersistentList list, Collection<? extends CODESObject> items) {
        List<StoredCodesObject> rows = (List<StoredCodesObject>) StreamSupport.stream(items)
                .map(new StoredObjectMapper(list))
                .collect(Collectors.toList());
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(DatabaseHelper.TABLE_OBJECTS, "list = ?", new String[]{list.getName()});
            for (StoredCodesObject row : rows) {
                if (row.id != null && row.json != null) {
                    db.insertWithOnConflict(DatabaseHelper.TABLE_OBJECTS, null, toValues(row),
                            SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes the object from every list.
     */
    public void delete(CODESObject object) {
        deleteById(object.getId(), null);
    }

    /**
     * Removes the object with this id from the list, or from every list when list is null.
     */
    public void deleteById(String id, PersistentList list) {
        if (id == null) {
            return;
        }
        if (list == null) {
            database.getWritableDatabase().delete(DatabaseHelper.TABLE_OBJECTS, "id = ?", new String[]{id});
        } else {
            database.getWritableDatabase().delete(DatabaseHelper.TABLE_OBJECTS, "id = ? AND list = ?",
                    new String[]{id, list.getName()});
        }
    }

    /**
     * Empties the list.
     */
    public void clear(PersistentList list) {
        database.getWritableDatabase().delete(DatabaseHelper.TABLE_OBJECTS, "list = ?", new String[]{list.getName()});
    }

    /**
     * The objects of the list, newest first; rows that no longer parse are skipped. An empty list
     * for a null list.
     */
    public List<CODESObject> loadStoredList(PersistentList list) {
        List<CODESObject> objects = new ArrayList<>();
        if (list == null) {
            return objects;
        }
        Cursor cursor = database.getReadableDatabase().query(DatabaseHelper.TABLE_OBJECTS,
                new String[]{"typename", "json"}, "list = ?", new String[]{list.getName()},
                null, null, "stored_at DESC");
        try {
            while (cursor.moveToNext()) {
                CODESObject object = Entities.toClass(cursor.getString(1),
                        ObjectType.findModelClassByTypename(cursor.getString(0)));
                if (object != null) {
                    objects.add(object);
                }
            }
        } finally {
            cursor.close();
        }
        return objects;
    }

    private static ContentValues toValues(StoredCodesObject stored) {
        ContentValues values = new ContentValues();
        values.put("id", stored.id);
        values.put("list", stored.list.getName());
        values.put("typename", stored.typename);
        values.put("json", stored.json);
        values.put("stored_at", stored.storedAt);
        return values;
    }
}
