package app.ads.nonce;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Listener for obtain nonce manager exception; failures are ignored.
 */
public final class NonceLoadFailureListener implements OnFailureListener {

    /**
     * Shared stateless instance. After a failure the nonce stays empty, and the completion
     * listener then sends the URL unchanged.
     */
    public static final NonceLoadFailureListener instance = new NonceLoadFailureListener();

    @Override
    public void onFailure(Exception exception) {
    }
}
