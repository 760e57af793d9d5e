/*
 * Carries one title string in a final field set at construction.
 */
package app.event;

public class TitleHolder {
    public final String title;

    public TitleHolder(String title) {
        this.title = title;
    }
}
