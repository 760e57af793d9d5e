/*
 * Public, mutable index and label; the constructor overwrites both field defaults.
 */
package app.event;

public class IndexLabelPair {
    public int index = -1;
    public String label = "";

    public IndexLabelPair(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
