/*
 * Stateless function that casts its argument to UserInfo; the shared INSTANCE serves as a stream
 * mapping step.
 */
package app.profile.ui;

import com.prinorix.entity.UserInfo;

public final class ToUserInfoFunction implements java8.util.function.Function {
    public static final ToUserInfoFunction INSTANCE = new ToUserInfoFunction();

    @Override
    public final Object apply(Object o) {
        return (UserInfo) o;
    }
}
