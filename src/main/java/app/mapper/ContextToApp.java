package app.mapper;

import android.content.Context;

import com.prinorix.app.App;

import j.a.j0.g_2;

/**
 * Casts a Context to App; meant to run after IsAppFilter, otherwise it throws ClassCastException.
 */
public final class ContextToApp implements g_2 {
    public static final ContextToApp INSTANCE = new ContextToApp();

    @Override // j.a.j0.g_2
    public final Object apply(Object obj) {
        return (App) ((Context) obj);
    }
}
