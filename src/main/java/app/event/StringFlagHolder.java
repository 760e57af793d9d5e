/*
 * Carries a text string and an enabled flag, both final and set at construction.
 */
package app.event;

public class StringFlagHolder {
    public final boolean enabled;
    public final String text;

    public StringFlagHolder(String text, boolean enabled) {
        this.text = text;
        this.enabled = enabled;
    }
}
