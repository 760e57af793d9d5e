/*
 * Maps a KeyValue to a KeyValueResult holding the option's value together with the original option
 * itself.
 */
package app.media;

public final class EntryWrapperFunction implements java8.util.function.Function {
    public static final EntryWrapperFunction INSTANCE = new EntryWrapperFunction();

    @Override
    public final Object apply(Object value) {
        KeyValue option = (KeyValue) value;
        return new KeyValueResult(option.value, option);
    }
}
