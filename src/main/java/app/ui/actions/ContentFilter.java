/*
 * Predicate that keeps a content object only when showLockIfBlocked, called with the router's
 * activity, returns false; that call runs for each tested item.
 */
package app.ui.actions;

import com.prinorix.entity.CODESContentObject;

import app.content.unlock.ContentAccessManager;

public final class ContentFilter implements java8.util.function.Predicate {
    public ContentFilter(MainRouter filterContext) {
        this.filterContext = filterContext;
    }

    @Override
    public final boolean test(Object it) {
        return !ContentAccessManager.showLockIfBlocked(this.filterContext.activity, (CODESContentObject)it);
    }

    public final MainRouter filterContext;
}
