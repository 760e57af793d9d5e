/*
 * Routable pair of title and text strings; the constructor takes the title first, then the text,
 * and neither value is checked or altered.
 */
package app.media.pipeline.payload;

public class TitledTextPayload implements app.deeplink.Router.Routable {
    private java.lang.String text;
    private java.lang.String title;

    public TitledTextPayload(java.lang.String title, java.lang.String text) {
        this.title = title;
        this.text = text;
    }

    public java.lang.String getText() {
        return this.text;
    }

    public java.lang.String getTitle() {
        return this.title;
    }
}
