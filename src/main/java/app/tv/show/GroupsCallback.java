/*
 * Receives loaded groups from the network layer and passes them to the owning fragment's
 * showGroups, which adds the group list fragments.
 */
package app.tv.show;

import com.prinorix.entity.Group;

import app.network.ApiCallbacks;

import java.util.List;

public class GroupsCallback implements ApiCallbacks.CartListener {

  public final ShowBaseFragment fragment;

  public GroupsCallback(ShowBaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onGroupsLoaded( List<Group> groups ) {
    this.fragment.showGroups(groups);
  }
}
