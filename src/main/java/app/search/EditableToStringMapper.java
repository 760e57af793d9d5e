/*
 * Untyped function, used through its single shared instance, that casts its argument to Editable
 * and returns the text as a String.
 */
package app.search;

import android.text.Editable;

import java8.util.function.Function;

public final class EditableToStringMapper implements Function {
    public static final EditableToStringMapper INSTANCE = new EditableToStringMapper();

    @Override
    public final Object apply(Object value) {
        Editable editable = (Editable) value;
        return editable.toString();
    }
}
