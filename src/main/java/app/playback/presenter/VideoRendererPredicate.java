/*
 * Tests whether renderer i of the helper's ExoPlayer has track type 2, ExoPlayer's video track
 * type; the player is read fresh at each test.
 */
package app.playback.presenter;

import com.google.android.exoplayer2.ExoPlayer;

public final class VideoRendererPredicate implements java8.util.function.IntPredicate {
    public final VideoHelper videoHelper;

    public VideoRendererPredicate(VideoHelper videoHelper) {
        this.videoHelper = videoHelper;
    }

    @Override
    public final boolean test(int i) {
        ExoPlayer player = this.videoHelper.exoPlayer;
        return player.getRendererType(i) == 2;
    }
}
