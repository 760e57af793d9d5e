/*
 * Consumer that, for any item, routes navigation to the tools destination through Router.routeNav.
 */
package app.cast.section;

import app.deeplink.Router;

public final class ToolsTrackingConsumer implements java8.util.function.Consumer {
	public final BaseShowcaseFragment fragment;

	public ToolsTrackingConsumer(BaseShowcaseFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void accept(Object item) {
		Router.routeNav("tools");
	}
}
