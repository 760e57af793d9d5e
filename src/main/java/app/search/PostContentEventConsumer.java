/*
 * Announces a content selection: the argument, which must be a CODESContentObject, is wrapped in a
 * ContentSelectedEvent and posted on the default EventBus for its registered subscribers.
 */
package app.search;

import com.prinorix.entity.CODESContentObject;

import app.event.ui.ContentSelectedEvent;

import java8.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;

public final class PostContentEventConsumer implements Consumer {
    public static final PostContentEventConsumer instance = new PostContentEventConsumer();

    @Override
    public final void accept(Object obj) {
        CODESContentObject object = (CODESContentObject) obj;
        EventBus.getDefault().post(new ContentSelectedEvent(object));
    }
}
