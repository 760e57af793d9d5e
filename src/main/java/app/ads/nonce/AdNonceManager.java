/*
 * Builds a PAL nonce for ad requests, puts it in place of the APP_nonce macro in the ad tag URL,
 * and hands the URL on through the given callback's deliver method. The first call asks the PAL
 * loader for a nonce manager. NonceLoadSuccessListener then writes that manager and its nonce into
 * this object's public fields. Later calls reuse the cached nonce without a new request, and the
 * stored manager is also used to report ad clicks.
 */
package app.ads.nonce;

import android.graphics.Point;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Cue;
import com.google.ads.interactivemedia.pal.ConsentSettings;
import com.google.ads.interactivemedia.pal.NonceLoader;
import com.google.ads.interactivemedia.pal.NonceManager;
import com.google.ads.interactivemedia.pal.NonceRequest;

import app.playback.AdRequestManager;
import app.playback.ConfigLoader;
import app.config.RemoteConfig;
import ads.playback.AdsLifecycleListener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class AdNonceManager implements AdsLifecycleListener, app.core.ads.playback.nonce.NonceLoader {

    public NonceLoader nonceLoader;
    public NonceManager nonceManager;
    public ConsentSettings consentSettings;
    /**
     * Cached once loaded. While it is null or empty, each generateNonce call starts a new PAL
     * load.
     */
    public String nonce = null;

    /**
     * The PAL nonce loader is made with the app's context and the consent settings held here.
     */
    public AdNonceManager() {
        // Reads consentSettings as it stands at construction, so later assignments to that field
        // do not reach this loader.
        nonceLoader = new NonceLoader(App.instance, consentSettings);
    }

    /**
     * Generates the nonce for an ad request and substitutes it for the APP_nonce macro.
     */
    @Override
    public void generateNonce(String adId, String ppidTagMacro,
                              Cue currentCue, int currentBreakPosition,
                              AdRequestManager.SuccessCallback successCallback,
                              AdRequestManager.ErrorCallback errorCallback) {
        timber.log.Timber.d("generateNonceForAdRequest", new Object[0]);
        String adTagUrl = ppidTagMacro;
        // Without a loader, the tag URL is delivered unchanged, with the macro still in it.
        if (nonceLoader != null) {
            // Cached path: every APP_nonce occurrence is replaced with the stored nonce and the
            // URL is delivered at once, with no PAL call.
            if (!TextUtils.isEmpty(nonce)) {
                String url = adTagUrl;
                if (url.contains("APP_nonce")) {
                    url = url.replace("APP_nonce", nonce);
                }
                errorCallback.deliver(adId, url, currentCue, currentBreakPosition, successCallback);
            } else {
                // Blocking read of the current playback item, which is null when there is none.
                // Only a Video with a non-empty share URL supplies the description URL.
                CODESContentObject object = App.instance.component.getDataStore().getPlaybackItemOnce().orElse(null);
                NonceRequest.Builder builder = NonceRequest.builder();
                builder.continuousPlayback(false);
                if (object != null) {
                    if (object instanceof Video) {
                        String shareUrl = object.getShareUrl();
                        if (!TextUtils.isEmpty(shareUrl)) {
                            builder.descriptionURL(shareUrl);
                        }
                    }
                }
                builder.playerType("OTTeraPlayer");
                builder.playerVersion("15.166");
                // Takes the longer display side as the width, caps it at 1920 and derives a 16:9
                // height. For example, a 1080x2400 screen gives width 2400, capped to 1920, and
                // height round(1920 × 0.5625) = 1080.
                Point display = App.instance.displaySize;
                int width = display.x;
                if (width < display.y) {
                    width = display.y;
                }
                if (width > 1920) {
                    width = 1920;
                }
                int height = (int) Math.round(width * 0.5625);
                builder.videoPlayerHeight(height);
                builder.videoPlayerWidth(width);
                builder.willAdAutoPlay(true);
                builder.willAdPlayMuted(false);
                // OMSDK fields
                boolean spatialEnabled = Boolean.TRUE.equals(ConfigLoader.serviceStream().map(RemoteConfig::isOmsdkEnabled).orElse(null));
                if (spatialEnabled) {
                    builder.omidPartnerName("Otteratv");
                    builder.omidPartnerVersion("15.166");
                    builder.omidVersion("1.3.3");
                }
                NonceRequest request = builder.build();
                // The success listener stores the manager and nonce on this object, and the
                // complete listener then reads that field. If loading fails, nonce stays empty and
                // the original URL is delivered. The shared failure listener swallows the
                // exception itself.
                nonceLoader.loadNonceManager(request).addOnSuccessListener(new NonceLoadSuccessListener(this))
                        .addOnCompleteListener(new OnCompleteListener<NonceManager>() {
                            @Override
                            public void onComplete(Task<NonceManager> task) {
                                if (!TextUtils.isEmpty(nonce)) {
                                    String url = adTagUrl.contains("APP_nonce") ? adTagUrl.replace("APP_nonce", nonce) : adTagUrl;
                                    timber.log.Timber.d("Generated nonce is = %s", new Object[]{nonce});
                                    errorCallback.deliver(adId, url, currentCue, currentBreakPosition, successCallback);
                                } else {
                                    errorCallback.deliver(adId, adTagUrl, currentCue, currentBreakPosition, successCallback);
                                }
                            }
                        })
                        .addOnFailureListener(NonceLoadFailureListener.instance);
            }
        } else {
            errorCallback.deliver(adId, adTagUrl, currentCue, currentBreakPosition, successCallback);
        }

    }


    public void notifyAdClick() {
        // Clicks are dropped until a nonce manager has been loaded.
        if (nonceManager != null) {
            nonceManager.sendAdClick();
        }
    }

}
