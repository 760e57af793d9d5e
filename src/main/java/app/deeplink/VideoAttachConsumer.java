/*
 * Holds a CODESContentObject from construction; when accepted with an ActivityRoutes, it casts the
 * content to Video and opens it with openVideo, so non-Video content throws ClassCastException.
 */
package app.deeplink;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import java8.util.function.Consumer;

public final class VideoAttachConsumer implements Consumer {
    public final CODESContentObject content;

    public VideoAttachConsumer(CODESContentObject content) {
        this.content = content;
    }

    @Override
    public final void accept(Object o) {
        CODESContentObject content = this.content;
        ActivityRoutes routes = (ActivityRoutes) o;
        int zero = Router.ZERO;
        routes.openVideo((Video) content);
    }
}
