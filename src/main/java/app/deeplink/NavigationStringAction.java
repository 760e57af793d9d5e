/*
 * Shared stateless TriConsumer that calls openRouteString with the first argument on the
 * ActivityRoutes passed third. Arguments must arrive as string, string, ActivityRoutes, or the
 * casts throw ClassCastException.
 */
package app.deeplink;

import app.media.TriConsumer;

public final class NavigationStringAction implements TriConsumer {
    @Override
    public final void accept(final Object a, final Object b,
                       final Object c) {
        final String screenNavigation = (String) a;
        final String channelId = (String) b;
        final ActivityRoutes activityRoutes = (ActivityRoutes) c;
        activityRoutes.openRouteString(screenNavigation);
    }

    public static final NavigationStringAction INSTANCE = new NavigationStringAction();
}
