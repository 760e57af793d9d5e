/*
 * Handles one VAST response for a cue, following wrapper redirects or moving to the cue's next
 * package. Cue and attempt sit in shared atomic holders, so the value read at call time is used.
 */
package app.playback;

import com.prinorix.entity.VAST;
import com.prinorix.entity.cues.Cue;

import app.core.util.json.JsonMap;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class VastWrapperCallback implements AdRequestManager.ResultCallback {

    public final AdRequestManager outer;
    public final AtomicInteger attempt;
    public final AtomicReference<Cue> cue;
    public final AdRequestManager.SuccessCallback callback;
    public final String pageUrl;

    public VastWrapperCallback(AdRequestManager outer, String pageUrl, AtomicReference<Cue> cue, AtomicInteger attempt, AdRequestManager.SuccessCallback callback) {
        this.outer = outer;
        this.pageUrl = pageUrl;
        this.cue = cue;
        this.attempt = attempt;
        this.callback = callback;
    }

    @Override
    public void onResult(JsonMap entries) {
        // The parser also gets the callback and attempt, so handling of a non-wrapper ad is left
        // to it.
        List<VAST> response = AdRequestManager.parseVastResponse(outer, pageUrl, entries, cue.get(), attempt.get(), callback);
        if (response != null) {
            // Only a non-empty response whose first entry carries a wrapper URL triggers a
            // follow-up request here.
            if (response.size() > 0 && response.get(0) != null && response.get(0).mWrapperURL != null) {
                int previous = attempt.get();
                String newUrl = response.get(0).mWrapperURL;
                // A JSON round trip through the shared parser gives a separate copy, which becomes
                // the cue's only ad.
                cue.get().setVastAds(Collections.singletonList(outer.jsonParser.fromJson(outer.jsonParser.toJson(response.get(0)), VAST.class)));
                // Only the stored copy's wrapper URL is cleared; newUrl was already read from the
                // response.
                cue.get().getVastAds().get(0).mWrapperURL = null;
                // The wrapper request keeps the same attempt index, so following a redirect does
                // not move to another package.
                outer.requestWrapper(pageUrl, newUrl, cue.get(), previous, callback);
            }
        } else {
            // A null response moves to the next package. Example: attempt 0 with three packages
            // requests index 1, while attempt 2 gives 3, not below 3, and finishes with false.
            int next = attempt.get() + 1;
            if (cue.get() != null && next < cue.get().getPackages().size()) {
                outer.requestNextPackage(pageUrl, cue.get(), next, callback);
            } else if (callback != null) {
                ((AdRequestManager.SuccessCallback) callback).onFinished(false);
            }
        }
    }
}
