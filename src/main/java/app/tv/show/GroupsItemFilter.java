package app.tv.show;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.GroupsItem;

import j.a.j0.n_2;

/**
 * Passes only GroupsItem instances, so the later cast to GroupsItem cannot fail.
 */
final public class GroupsItemFilter implements n_2<CODESContentObject> {

    public static final GroupsItemFilter INSTANCE = new GroupsItemFilter();

    @Override
    public final boolean test(CODESContentObject co) {
        return co instanceof GroupsItem;
    }
}
