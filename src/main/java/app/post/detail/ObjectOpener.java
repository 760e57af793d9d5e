/*
 * Consumer that sends a content object to the deep-link router; the owning slider fragment is only
 * checked for null.
 */
package app.post.detail;

import com.prinorix.entity.CODESContentObject;

import app.deeplink.Router;

import java8.util.function.Consumer;

import java.util.Objects;

import timber.log.Timber;

public final class ObjectOpener implements Consumer {

    public final SliderFragment owner;

    public ObjectOpener(SliderFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) {
        // The input must be a CODESContentObject, or this throws ClassCastException. A null owner
        // throws NullPointerException before any routing.
        CODESContentObject object = (CODESContentObject) o;
        Objects.requireNonNull(owner);
        Timber.d("openObject");
        Router.routeObject(object);
    }
}
