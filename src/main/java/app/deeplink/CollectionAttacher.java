package app.deeplink;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Collection;

import java8.util.function.Consumer;

/** Opens the captured content as a Collection on the routes listener */
public final class CollectionAttacher implements Consumer {
    public final CODESContentObject content;

    public CollectionAttacher(CODESContentObject content) {
        // Stored as given; a null here only fails later, when accept casts and opens it.
        this.content = content;
    }

    /**
     * Cast to Collection throws at call time if the content is another subtype.
     */
    @Override
    public void accept(Object listener) {
        ((ActivityRoutes) listener).openCollectionContent((Collection) content);
    }
}
