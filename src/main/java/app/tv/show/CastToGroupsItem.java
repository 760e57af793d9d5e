package app.tv.show;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.GroupsItem;

import j.a.j0.g_2;

/**
 * Casts without checking; run only after GroupsItemFilter so every input is a GroupsItem.
 */
final public class CastToGroupsItem implements g_2<CODESContentObject, GroupsItem> {

    public static final CastToGroupsItem INSTANCE = new CastToGroupsItem();

    @Override
    public final GroupsItem apply(CODESContentObject co) {
        return (GroupsItem) co;
    }
}
