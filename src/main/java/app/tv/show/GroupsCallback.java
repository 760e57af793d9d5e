package app.tv.show;

import com.prinorix.entity.Group;

import app.core.network.ApiService;

import java.util.List;

public class GroupsCallback implements ApiService.GroupsListener {

  public final ShowBaseFragment fragment;

  public GroupsCallback(ShowBaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onGroupsLoaded( List<Group> groups ) {
    this.fragment.showGroups(null);
  }
}
