package app.search;

import com.prinorix.entity.CODESContentObject;

import app.events.ContentSelectedEvent;

import j.a.j0.d;

import r.c.a.c;

/**
 * Posts a ContentSelectedEvent for the given content object on the shared event bus.
 */
public final class PostContentEventConsumer implements d {
    public static final PostContentEventConsumer instance = new PostContentEventConsumer();

    @Override
    public final void accept(Object obj) {
        CODESContentObject object = (CODESContentObject) obj;
        c.b().g(new ContentSelectedEvent(object));
    }
}
