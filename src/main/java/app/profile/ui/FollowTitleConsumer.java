/*
 * Applies the follow-list config section to the fragment and overwrites the section title based on
 * the display type. The constant with ordinal 0 gets the formatted followers string, ordinal 1
 * gets the following string, and any other an empty title. The viewed user's primary id is then
 * written as the "id" parameter of each item that has a parameter map. That step is skipped when
 * there is no user, no id or no items.
 */
package app.profile.ui;

import com.estrellatv.R;

import app.config.ContentSection;
import app.config.Section;
import app.download.ui.ViewUtils;
import java8.util.function.Consumer;

final class FollowTitleConsumer implements Consumer {
    private final FollowListFragment fragment;
    FollowTitleConsumer(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        fragment.section = (Section) o;
        String title;
        switch (fragment.displayType.ordinal()) {
            case 0:
                 title = ViewUtils.formatTitle(fragment.getString(R.string.followers));
                break;
            case 1:
                title = ViewUtils.formatTitle(fragment.getString(R.string.following));
                break;
            default:
                title = "";
                break;
        }
        fragment.section.setTitle(title);

        if (fragment.userInfo == null || fragment.userInfo.getPrimaryId() == null || fragment.section.getItems() == null) {
            return;
        }
        for (final ContentSection contentSection : fragment.section.getItems()) {
            if (contentSection.getParameters() != null) {
                contentSection.getParameters().put("id", fragment.userInfo.getPrimaryId());
            }
        }
    }
}
