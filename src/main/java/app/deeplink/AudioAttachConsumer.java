/*
 * Holds a CODESContentObject from construction; when accepted with an ActivityRoutes, it casts the
 * content to Audio and opens it with openAudio, so non-Audio content throws ClassCastException.
 */
package app.deeplink;

import com.prinorix.entity.Audio;
import com.prinorix.entity.CODESContentObject;

import java8.util.function.Consumer;

public final class AudioAttachConsumer implements Consumer {
    public final CODESContentObject content;

    public AudioAttachConsumer(CODESContentObject content) {
        this.content = content;
    }

    @Override
    public final void accept(Object o) {
        CODESContentObject content = this.content;
        ActivityRoutes routes = (ActivityRoutes) o;
        int zero = Router.ZERO;
        routes.openAudio((Audio) content);
    }
}
