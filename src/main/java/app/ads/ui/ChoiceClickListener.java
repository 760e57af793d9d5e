/*
 * Click handler for one ad choice: it stops the countdown, hides the choice layout, records the
 * chosen index on the playback item's first package, then loads that package and starts the video.
 */
package app.ads.ui;

import android.view.View;

import com.prinorix.entity.cues.ad.AdOpVideo;
import com.estrellatv.R;

public final class ChoiceClickListener implements View.OnClickListener {
    public final AdFragment fragment;
    public final int choice;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AdFragment adFragment = this.fragment;
        int i = this.choice;
        adFragment.cancelCountdown();
        if (adFragment.getView() != null) {
            adFragment.getView().findViewById(R.id.ui_choice_layout).setVisibility(8);
        }
        // Precondition: the playback item's package list is non-empty and its first entry is an
        // AdOpVideo.
        AdOpVideo adOpVideo = (AdOpVideo) adFragment.playbackItem.getPackages().get(0);
        adOpVideo.choiceAd(i);
        adFragment.loadAdPackage(adOpVideo);
        adFragment.startVideo();
    }

    public ChoiceClickListener(AdFragment adFragment, int i) {
        this.fragment = adFragment;
        this.choice = i;
    }
}
