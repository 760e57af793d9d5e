package app.event.ui;

import com.prinorix.entity.ObjectType;

/**
 * Event carrying the title, description and type of the focused item, for the TV footer.
 */
public class ContentInfoEvent {
    public final String title;
    public final String description;
    public final ObjectType objectType;

    public ContentInfoEvent(String title, String description, ObjectType objectType) {
        this.title = title;
        this.description = description;
        this.objectType = objectType;
    }
}
