/*
 * Carries a boolean flag together with a content object, both final and set at construction.
 */
package app.event;

import com.prinorix.entity.CODESContentObject;

public class ContentFlagHolder {
    public final boolean flag;
    public final CODESContentObject content;

    public ContentFlagHolder(boolean flag, CODESContentObject content) {
        this.content = content;
        this.flag = flag;
    }
}
