package com.prinorix.storage;

import com.prinorix.entity.CODESObject;
import com.prinorix.entity.Entities;

/**
 * A row of the objects table: one object saved into one persistent list, as its id, its type name,
 * its JSON and the time it was saved.
 */
public class StoredCodesObject {

    public final String id;
    public final PersistentList list;
    public final String typename;
    public final String json;
    public final long storedAt;

    public StoredCodesObject(CODESObject object, PersistentList list) {
        this.id = object.getId();
        this.list = list;
        this.typename = object.getObjectType() != null ? object.getObjectType().getTypename() : null;
        this.json = Entities.toJson(object);
        this.storedAt = System.currentTimeMillis();
    }
}
