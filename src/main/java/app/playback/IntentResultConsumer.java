/*
 * Holds an activity result (request code and intent) and, for each playback session listener it is
 * given, forwards that result to AdRequestManager.onActivityResult together with the listener.
 */
package app.playback;

import android.content.Intent;

import java8.util.function.Consumer;

public final class IntentResultConsumer implements Consumer<AdRequestManager.PlaybackSessionListener> {

    public final AdRequestManager owner;
    public final int requestCode;
    public final Intent data;

    public IntentResultConsumer(final AdRequestManager owner, final int requestCode, final Intent data) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.data = data;
    }

    @Override
    public void accept(final AdRequestManager.PlaybackSessionListener listener) {
        owner.onActivityResult(requestCode, data, listener);
    }
}
