package app.post.detail;

import com.prinorix.entity.CODESContentObject;

import app.deeplink.Router;

import j.a.j0.d;

import java.util.Objects;

import t.a.a;

/**
 * Consumer that routes a content object through the app router.
 */
public final class ObjectOpener implements d {

    public final SliderFragment owner;

    public ObjectOpener(SliderFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) {
        CODESContentObject object = (CODESContentObject) o;
        // Throws if no owner was given, before anything is logged or opened.
        Objects.requireNonNull(owner);
        a.d.a("openObject");
        Router.openObject(object);
    }
}
