package app.ui.actions;

import app.ui.actions.util.ViewUtils;

import j.a.j0.g_2;

/**
 * Mapper from a string resource id to its text.
 */
public final class IntToStringMapper implements g_2 {

    public static final IntToStringMapper INSTANCE = new IntToStringMapper();

    @Override public final Object apply(Object value) {
        return ViewUtils.getStringById((Integer) value);
    }

}
