/*
 * Stateless function singleton that casts its argument to App and returns that app's
 * activityTracker field.
 */
package app.mapper;

import com.prinorix.app.App;

import java8.util.function.Function;

public final class AppFieldGetter implements Function {
    public static final AppFieldGetter INSTANCE = new AppFieldGetter();

    @Override // java8.util.function.Function
    public final Object apply(Object obj) {
        return ((App) obj).activityTracker;
    }
}
