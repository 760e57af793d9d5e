/*
 * Consumer that receives a user, not the activity, and asks the router held at construction to
 * open that user's primary id. Other argument types fail the cast.
 */
package app.ui.actions;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.UserInfo;

import java8.util.function.Consumer;

public final class UserIdOpener implements Consumer {
    @Override
    public final void accept(Object o) {

        MainRouter router = this.host;
        CODESContentObject contentObject = (UserInfo) o;

        router.openUserId(contentObject.getPrimaryId());
    }

    public UserIdOpener(MainRouter host) {
        super();
        this.host = host;
    }

    public final MainRouter host;
}
