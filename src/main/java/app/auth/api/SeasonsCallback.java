/*
 * Turns a seasons JSON response into Group objects for a show screen. Each entry that has
 * season_id, season_number, season_title and episode_count becomes a Group keyed by season, with
 * season_number as its filter. The list goes straight to the listener's fragment through
 * showGroups. An error, empty data, or a response without "seasons" instead reports null through
 * onGroupsLoaded. The listener is always cast to GroupsCallback, so it must be one.
 */
package app.auth.api;

import android.text.TextUtils;

import com.prinorix.entity.Group;
import com.google.gson.internal.LinkedTreeMap;

import app.network.ApiCallbacks;
import app.tv.show.GroupsCallback;
import app.tv.show.ShowBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SeasonsCallback implements ApiCallbacks.ResponseCallback {

    public final BaseFeedLoader service;
    public final ApiCallbacks.CartListener listener;

    public SeasonsCallback(BaseFeedLoader service, ApiCallbacks.CartListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String error, String errorBody) {
        ((GroupsCallback) this.listener).onGroupsLoaded(null);
    }

    @Override
    public void onSuccess(int code, String data) {
        if (!TextUtils.isEmpty(data)) {
            HashMap map_ = this.service.gson.fromJson(data, HashMap.class);

            if (map_ != null && map_.get("seasons") != null) {
                List<LinkedTreeMap> map = (List) map_.get("seasons");
                ArrayList<Group> groups = new ArrayList<>();
                for (int i = 0; i < map.size(); i++) {
                    LinkedTreeMap group_ = map.get(i);
                    // Entries missing any of the four fields are skipped silently rather than
                    // failing the whole list.
                    if (group_.get("season_id")  == null || group_.get("season_number") == null || group_.get("season_title") == null || group_.get("episode_count") == null) {
                        continue;
                    }

                    Group group = new Group();
                    String title = String.valueOf(group_.get("season_title"));
                    group.setGroupTitle(title);
                    group.setGroupBy("season");
                    group.setGroupFilter(String.valueOf(group_.get("season_number")));
                    group.setNumEpisodes(((Long) group_.get("episode_count")).intValue());
                    group.setSeasonId(String.valueOf(group_.get("season_id")));
                    groups.add(group);
                }
                // The success path calls showGroups directly instead of onGroupsLoaded, even when
                // every entry was skipped and the list is empty.
                ShowBaseFragment fragment = ((GroupsCallback) this.listener).fragment;
                fragment.showGroups(groups);
                return;
            }
            ((GroupsCallback) this.listener).onGroupsLoaded(null);
            return;
        }
        ((GroupsCallback) this.listener).onGroupsLoaded(null);
    }
}
