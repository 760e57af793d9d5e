/*
 * Mutable key/value pair; the constructor stores logo as the value and does not keep url.
 */
package app.media;

public class KeyValue {

    public String key;
    public String value;

    public KeyValue(String key, String logo, String url) {
        this.key = key;
        this.value = logo;
    }
}
