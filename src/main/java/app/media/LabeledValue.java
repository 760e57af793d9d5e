/*
 * Immutable pair of a display label and the value it stands for.
 */
package app.media;

public class LabeledValue<T> {
    public final String label;
    public final T value;

    public LabeledValue(String label, T value) {
        this.label = label;
        this.value = value;
    }
}
