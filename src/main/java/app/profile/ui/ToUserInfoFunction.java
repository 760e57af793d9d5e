package app.profile.ui;

import com.prinorix.entity.UserInfo;

/**
 * Plain cast to UserInfo. It is applied only after the USER type filter.
 */
public final class ToUserInfoFunction implements j.a.j0.g_2 {
    public static final ToUserInfoFunction INSTANCE = new ToUserInfoFunction();

    @Override
    public final Object apply(Object o) {
        return (UserInfo) o;
    }
}
