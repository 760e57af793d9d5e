/*
 * Holds a link, a style and a title, each read from the plist field of the same name and exposed
 * read-only through getters.
 */
package app.playback;

import app.config.BaseModel;
import app.config.binding.PlistField;

public final class PlaybackMetadata extends BaseModel {

    @PlistField("link")
    private String link;

    @PlistField("style")
    private String style;

    @PlistField("title")
    private String title;

    public String getStyle() { return style; }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

}
