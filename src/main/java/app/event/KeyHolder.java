/*
 * Carries one string key in a final field set at construction.
 */
package app.event;

public class KeyHolder {
    public final String key;

    public KeyHolder(String key) {
        this.key = key;
    }
}
