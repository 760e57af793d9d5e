/*
 * Receives the text of a tapped link, as ClickableTextSpan reports it.
 */
package app.media;

public interface LinkClickCallback {
    void onLinkClick(String url);
}
