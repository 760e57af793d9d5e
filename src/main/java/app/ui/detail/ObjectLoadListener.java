/*
 * Callback that receives a content object once it has been loaded.
 */
package app.ui.detail;

import com.prinorix.entity.CODESContentObject;

public interface ObjectLoadListener {
    void onObjectLoaded(CODESContentObject contentObject);
}
