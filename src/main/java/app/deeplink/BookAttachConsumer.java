/*
 * Holds a CODESContentObject from construction; when accepted with an ActivityRoutes, it casts the
 * content to Book and opens it with openBookContent, so non-Book content throws
 * ClassCastException.
 */
package app.deeplink;

import com.prinorix.entity.Book;
import com.prinorix.entity.CODESContentObject;

import java8.util.function.Consumer;

public final class BookAttachConsumer implements Consumer {
    public final CODESContentObject content;

    public BookAttachConsumer(CODESContentObject content) {
        this.content = content;
    }

    @Override
    public final void accept(Object o) {
        CODESContentObject content = this.content;
        ActivityRoutes routes = (ActivityRoutes) o;
        int zero = Router.ZERO;
        routes.openBookContent((Book) content);
    }
}
