/*
 * Carries one entity object in a final field set at construction.
 */
package app.event;

import com.prinorix.entity.CODESObject;

public class ObjectHolder {
    public final CODESObject object;

    public ObjectHolder(CODESObject object) {
        this.object = object;
    }
}
