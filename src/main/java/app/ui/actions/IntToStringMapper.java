package app.ui.actions;

import app.download.ui.ViewUtils;

import java8.util.function.Function;

/**
 * Mapper from a string resource id to its text.
 */
public final class IntToStringMapper implements Function {

    public static final IntToStringMapper INSTANCE = new IntToStringMapper();

    @Override public final Object apply(Object value) {
        return ViewUtils.getStringById((Integer) value);
    }

}
