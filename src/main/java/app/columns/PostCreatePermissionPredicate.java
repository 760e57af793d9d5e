package app.columns;

import com.prinorix.entity.UserInfo;
import com.prinorix.entity.defines.Permissions;

import app.playback.access.UserSession;

import java8.util.function.Predicate;

/**
 * Keeps the ways of creating a post that the signed-in user holds the permission code for; with
 * no user, none pass.
 */
public final class PostCreatePermissionPredicate implements Predicate<Object> {
    public static final PostCreatePermissionPredicate INSTANCE = new PostCreatePermissionPredicate();

    @Override
    public boolean test(Object option) {
        UserInfo user = UserSession.INSTANCE.getValue();
        return user != null && user.getPermissions() != null
                && user.getPermissions().contains(((Permissions.PostCreate) option).getValue());
    }
}
