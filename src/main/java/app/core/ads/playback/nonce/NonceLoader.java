package app.core.ads.playback.nonce;

import com.prinorix.entity.cues.Cue;

import app.playback.AdRequestManager;

/**
 * The app's provider of Google PAL nonces for ad requests, as the component holds it
 * ({@link app.ads.nonce.AdNonceManager}).
 */
public interface NonceLoader {

    /**
     * Puts a nonce into the ad tag URL's APP_nonce macro, loading one first when none is cached,
     * and hands the URL to the error callback's deliver step.
     */
    void generateNonce(String adId, String ppidTagMacro, Cue currentCue, int currentBreakPosition,
                       AdRequestManager.SuccessCallback successCallback,
                       AdRequestManager.ErrorCallback errorCallback);
}
