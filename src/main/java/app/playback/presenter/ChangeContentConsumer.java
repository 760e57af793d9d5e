/*
 * Switches playback to a new content object: it pauses first, then, for a Video, closes the
 * current video and hands the new one to the presenter's jump opening. Any other content only logs
 * a warning.
 */
package app.playback.presenter;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

public final class ChangeContentConsumer implements java8.util.function.Consumer {
    public final VideoHelper videoHelper;

    public ChangeContentConsumer(VideoHelper videoHelper) {
        this.videoHelper = videoHelper;
    }

    @Override
    public final void accept(Object obj) {
        VideoHelper videoHelper = this.videoHelper;
        CODESContentObject cODESContentObject = (CODESContentObject) obj;
        videoHelper.pause();
        // Pausing happens before this type check, so content that is not a Video still leaves
        // playback paused.
        if (cODESContentObject instanceof Video) {
            videoHelper.closeVideo(false);
            VideoHelper.Callback callback = videoHelper.callback;
            if (callback != null) {
                ((PlaybackPresenter) callback).openByJump((Video) cODESContentObject);
            }
            videoHelper.isJumping = false;
        } else {
            timber.log.Timber.w("wrong type for change content", new Object[0]);
        }
    }
}
