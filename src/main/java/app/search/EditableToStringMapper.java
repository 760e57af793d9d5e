package app.search;

import android.text.Editable;

import j.a.j0.g_2;

/**
 * Turns an Editable into its current text as a String.
 */
public final class EditableToStringMapper implements g_2 {
    public static final EditableToStringMapper INSTANCE = new EditableToStringMapper();

    @Override
    public final Object apply(Object value) {
        Editable editable = (Editable) value;
        return editable.toString();
    }
}
