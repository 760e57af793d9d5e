/*
 * Keeps only content objects that are GroupsItem instances, guarding the CastToGroupsItem cast
 * that follows in ShowBaseFragment's Optional chain.
 */
package app.tv.show;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.GroupsItem;

import java8.util.function.Predicate;

final public class GroupsItemFilter implements Predicate<CODESContentObject> {

    public static final GroupsItemFilter INSTANCE = new GroupsItemFilter();

    @Override
    public final boolean test(CODESContentObject co) {
        return co instanceof GroupsItem;
    }
}
