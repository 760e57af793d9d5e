/*
 * Pairs an option's display label with the value acted on when it is chosen.
 */
package app.show.detail;

public final class LabeledOption<T> {
    public final T value;
    public final String label;

    public LabeledOption(String label, T value) {
        this.label = label;
        this.value = value;
    }
}
