package app.deeplink;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.social.Image;

import java8.util.function.Consumer;

/** Opens the captured content as an Image on the routes listener */
public final class ImageConsumer implements Consumer {
    public final CODESContentObject content;

    public ImageConsumer(CODESContentObject content) {
        this.content = content;
    }

    /**
     * Cast to Image throws at call time if the content is another subtype.
     */
    @Override
    public void accept(Object listener) {
        ((ActivityRoutes) listener).openImage((Image) content);
    }
}
