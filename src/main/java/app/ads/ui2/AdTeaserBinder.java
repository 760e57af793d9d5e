/*
 * Fills the two choice tiles of an ad options fragment from the selected cue of the given
 * controls, then closes or hides those controls. The cue's first package must be an AdOpVideo; its
 * first and second packages supply the left and right teaser titles and images, which are written
 * into views held by the owner.
 */
package app.ads.ui2;

import android.text.TextUtils;

import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.ad.AdOpVideo;
import com.estrellatv.R;

import app.playback.control.CueControls;

import java8.util.function.Consumer;

final class AdTeaserBinder implements Consumer<CueControls> {
    private final AdOptionsFragment owner;

    AdTeaserBinder(AdOptionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(CueControls controls) {
        final AdOptionsFragment owner = this.owner;

        final Cue cue = controls.getSelectedCue();
        // With no selected cue nothing is bound and the controls are left as they are.
        if (cue != null) {
            String leftGetTitle = ((AdOpVideo) cue.getPackages().get(0)).getFirstPackage().getTeaser().getTitle();
            // An empty or null title leaves whatever text the view already shows.
            if (!TextUtils.isEmpty(leftGetTitle)) {
                owner.leftChoiceText.setText(leftGetTitle);
            }
            String rightGetTitle = ((AdOpVideo) cue.getPackages().get(0)).getSecondPackage().getTeaser().getTitle();
            if (!TextUtils.isEmpty(rightGetTitle)) {
                owner.rightChoiceText.setText(rightGetTitle);
            }

            String teaserImageUrl1 = ((AdOpVideo) cue.getPackages().get(0)).getFirstPackage().getTeaser().getImageUrl();
            if (!TextUtils.isEmpty(teaserImageUrl1)) {
                owner.adsManager.loadImage(teaserImageUrl1, owner.choice1Button, R.drawable.img_placeholder);
            }
            String teaserImageUrl2 = ((AdOpVideo) cue.getPackages().get(0)).getSecondPackage().getTeaser().getImageUrl();
            if (!TextUtils.isEmpty(teaserImageUrl2)) {
                owner.adsManager.loadImage(teaserImageUrl2, owner.choice2Button, R.drawable.img_placeholder);
            }

            // Controls that are not showing are dismissed; showing ones only have their controls
            // hidden.
            if (!controls.isShowing()) {
                controls.dismiss();
            } else {
                controls.hideControls();
            }
        }
    }
}
