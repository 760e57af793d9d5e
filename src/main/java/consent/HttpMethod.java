/*
 * HTTP verbs, each carrying its lowercase name in value.
 */
package consent;

public enum HttpMethod {
    Post("post"),
    Get("get");

    public final String value;

    HttpMethod(String value) {
        this.value = value;
    }
}
