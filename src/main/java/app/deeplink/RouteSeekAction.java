package app.deeplink;

import android.net.Uri;

import java8.util.function.Consumer;

/** Applies the local handler to the captured uri and the emitted route target */
public final class RouteSeekAction implements Consumer {

    public final Router.LocalHandler seekListener;
    public final Uri uri;

    public RouteSeekAction(Router.LocalHandler seekListener, Uri uri) {
        this.seekListener = seekListener;
        this.uri = uri;
    }

    /**
     * The emitted value must be a RouteTarget, or the cast throws.
     */
    @Override
    public void accept(Object listener) {
        seekListener.perform(uri, (RouteTarget) listener);
    }
}
