/*
 * Takes a UserInfo and requests that user's "user_stats" section with a "get_section" request. The
 * reply is parsed as SectionContent and handed to SectionResponseCallback, which fills in the
 * StatsFragment.
 */
package app.profile.ui;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.UserInfo;
import com.prinorix.network.content.SectionContent;

import app.config.RequestSpec;
import app.network.request.ApiRequest;
import app.network.request.ContentCallback;
import app.network.ContentRequestService;

import java8.util.function.Consumer;

import java.util.Objects;

public final class UserStatsCallback implements Consumer {
    public final StatsFragment fragment;

    @Override
    public final void accept(Object obj) {
        StatsFragment statsFragment = this.fragment;
        // The value must be a UserInfo; any other type throws ClassCastException, and a null value
        // throws when its id is read.
        CODESContentObject userInfo = (UserInfo) obj;
        Objects.requireNonNull(statsFragment);
        ContentRequestService service = App.instance.component.router;
        String primaryId = userInfo.getPrimaryId();
        SectionResponseCallback callback = new SectionResponseCallback(statsFragment);
        ContentRequestService api = service;
        RequestSpec spec = api.requestFactory.createSpec("get_section");
        ApiRequest request = api.requestExecutor.newRequest(spec);
        // String.valueOf turns a null primary id into the text "null" instead of throwing.
        request.params.put("id", String.valueOf(primaryId));
        request.params.put("section_id", "user_stats");
        // ContentCallback parses the reply as SectionContent using the same spec that built the
        // request.
        api.dispatchRequest("get_section", request, new ContentCallback<>(SectionContent.class, callback, spec));
    }

    public UserStatsCallback(StatsFragment statsFragment) {
        this.fragment = statsFragment;
    }
}
