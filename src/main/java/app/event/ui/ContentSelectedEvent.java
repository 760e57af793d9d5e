package app.event.ui;

import com.prinorix.entity.CODESContentObject;

/**
 * Event carrying the selected content and whether it was selected in the favourites row, for the
 * TV details banner and footer.
 */
public class ContentSelectedEvent {
    public final CODESContentObject content;
    public final boolean isFavorite;
    public final boolean favorite;

    public ContentSelectedEvent(CODESContentObject content, boolean isFavorite) {
        this.content = content;
        this.isFavorite = isFavorite;
        this.favorite = isFavorite;
    }

    public ContentSelectedEvent(CODESContentObject content) {
        this(content, false);
    }
}
