/*
 * Handles a tap on a profile category chip. While the fragment's isAppBarCollapsed check is false,
 * the tap only expands the app bar. Only when the check holds does it route to the category built
 * from the MetaItem.
 */
package app.profile.ui;

import android.view.View;

import com.prinorix.entity.MetaItem;

import app.config.PlistUtils;
import app.deeplink.Router;

public final class MetaItemClickListener implements View.OnClickListener {
    public final UserProfileFragment profileFragment;
    public final MetaItem metaItem;

    public MetaItemClickListener(UserProfileFragment profileFragment, MetaItem metaItem) {
        this.profileFragment = profileFragment;
        this.metaItem = metaItem;
    }

    @Override
    public final void onClick(View v) {
        UserProfileFragment listener = profileFragment;
        if (!listener.isAppBarCollapsed()) {
            // ensure we can see the top content
            listener.appBar.setExpanded(true);
        } else {
            Router.routeObject(PlistUtils.toCategory(metaItem));
        }
    }
}
