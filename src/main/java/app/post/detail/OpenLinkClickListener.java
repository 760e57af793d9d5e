/*
 * When nested scroll is disabled and the row adapter has items, a click opens the first item;
 * otherwise the row link is tried as a route sequence, and if routeSequence returns false the
 * row's reference object is routed instead.
 */
package app.post.detail;

import android.view.View;

import com.prinorix.entity.CODESContentObject;

import app.deeplink.Router;

import java8.util.Optional;

/**
 * App link click listener
 */
public final class OpenLinkClickListener implements View.OnClickListener {

	public OpenLinkClickListener(RowFragment rowfragment) {
		host = rowfragment;
	}

	public void onClick(View view1) {
		String url = (String) Optional.ofNullable(null).orElse(host.row.getLink());
		if (!host.isNestedScrollDisabled() || host.adapter == null || host.adapter.getItemCount() <= 0) {
			CODESContentObject obj;
			if (!Router.routeSequence(url)) {
				obj = (CODESContentObject) Optional.ofNullable(null).orElse(host.row.getReferenceObject());
				Router.routeObject(obj);
			}
		} else {
			Router.routeObject(host.adapter.getItem(0));
		}
	}

	public final RowFragment host;
}
