/*
 * Click listener that opens the renditions of the video it was built with, using the clicked
 * view's context.
 */
package app.feed.cards;

import android.view.View;

import app.video.recording.VideoLauncher;

import com.prinorix.entity.Video;

final class VideoClickListener implements View.OnClickListener {
    private final Video video;

    VideoClickListener(Video video) {
        this.video = video;
    }

    @Override
    public final void onClick(View v) {
        VideoLauncher.openRenditions(v.getContext(), video);
    }
}
