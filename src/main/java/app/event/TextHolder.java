/*
 * Carries one text string in a final field set at construction.
 */
package app.event;

public class TextHolder {
    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
