/*
 * Checked-change handler that plays or pauses the fragment's video view and swaps the button
 * background to match; it does nothing while the video view is null.
 */
package app.ads.ui;

import android.widget.CompoundButton;

import com.prinorix.ui.view.adsvideo.AdsVideoView;

public final class PlayToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AdFragment fragment;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AdFragment adFragment = this.fragment;
        AdsVideoView adsVideoView = adFragment.videoView;
        if (adsVideoView != null) {
            // Only a checked state with the video already playing leads to pause; for example
            // unchecked, or checked while stopped, both set the first background and call play.
            if (!z || !adsVideoView.isPlaying()) {
                compoundButton.setBackgroundResource(2131231358);
                adFragment.videoView.play();
                return;
            }
            compoundButton.setBackgroundResource(2131231362);
            adFragment.videoView.pause();
        }
    }

    public PlayToggleListener(AdFragment adFragment) {
        this.fragment = adFragment;
    }
}
