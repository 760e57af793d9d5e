/*
 * Handles a click on the cast control: with a connected cast session it routes the fragment's
 * video unless that video is already active and playing; without a connection it starts playback
 * inside the fragment.
 */
package app.ui.playback;

import android.view.View;

import com.prinorix.app.App;
import com.prinorix.entity.Video;

import app.radio.RadioState;
import app.deeplink.Router;

import java.util.Objects;

public final class CastClickListener implements View.OnClickListener {
    public final BaseVideoHeaderFragment playback;

    public CastClickListener(BaseVideoHeaderFragment playback) {
        this.playback = playback;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(this.playback);
        // Throws NullPointerException when no cast session object exists, before the connection is
        // checked.
        Objects.requireNonNull(App.instance.component.getCastSession());
        if (App.instance.component.getCastSession().isConnected()) {
            Video playing = RadioState.getCurrentVideo();
            if (!this.playback.isActive(playing) || !playing.equals(this.playback.video)) {
                Router.routeObject(this.playback.video);
            }
        } else {
            this.playback.startPlayback(false);
        }
    }
}
