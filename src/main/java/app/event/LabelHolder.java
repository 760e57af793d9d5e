/*
 * Carries one label string in a final field set at construction.
 */
package app.event;

public class LabelHolder {
    public final String label;

    public LabelHolder(int index, String label) {
        this.label = label;
    }
}
