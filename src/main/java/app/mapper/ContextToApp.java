/*
 * Stateless function singleton that casts a Context to App; it throws ClassCastException for any
 * Context that is not an App instance.
 */
package app.mapper;

import android.content.Context;

import com.prinorix.app.App;

import java8.util.function.Function;

public final class ContextToApp implements Function {
    public static final ContextToApp INSTANCE = new ContextToApp();

    @Override // java8.util.function.Function
    public final Object apply(Object obj) {
        return (App) ((Context) obj);
    }
}
