/*
 * Casts a content object to GroupsItem in an Optional map step; ShowBaseFragment runs
 * GroupsItemFilter first, so the cast matches.
 */
package app.tv.show;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.GroupsItem;

import java8.util.function.Function;

final public class CastToGroupsItem implements Function<CODESContentObject, GroupsItem> {

    public static final CastToGroupsItem INSTANCE = new CastToGroupsItem();

    @Override
    public final GroupsItem apply(CODESContentObject co) {
        return (GroupsItem) co;
    }
}
