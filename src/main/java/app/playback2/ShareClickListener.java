/*
 * Shares the video currently held by the playback fragment through ViewUtils.shareVideo, and does
 * nothing when no video is set; requireContext throws if the fragment is detached.
 */
package app.playback2;

import android.view.View;

import com.prinorix.entity.Video;

import app.download.ui.ViewUtils;

public final class ShareClickListener implements View.OnClickListener {
    public final PlaybackFragment fragment;

    public ShareClickListener(PlaybackFragment playbackFragment) {
        this.fragment = playbackFragment;
    }

    @Override
    public final void onClick(View view) {
        PlaybackFragment playbackFragment = this.fragment;
        Video video = playbackFragment.getVideo();
        if (video != null) {
            ViewUtils.shareVideo(playbackFragment.requireContext(), video);
        }
    }
}
