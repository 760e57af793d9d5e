/*
 * Mapping function that stamps one fixed parent id onto each CODESContentObject it receives and
 * returns that same object.
 */
package app.playlist.ui;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

public final class ParentIdSetter implements Function {
    public final String parentId;

    public ParentIdSetter(String parentId) {this.parentId = parentId;}

    @Override
    public final Object apply(Object o) {
        // Any other input type throws ClassCastException.
        CODESContentObject content = (CODESContentObject) o;
        content.setParentId(parentId);
        // The object is changed in place, not copied.
        return content;
    }
}
