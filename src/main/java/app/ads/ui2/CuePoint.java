package app.ads.ui2;

import com.prinorix.entity.cues.Cue;

/**
 * A cue that starts playing, with the content position in ms at which it plays, as the playback
 * tells the ad screens.
 */
public final class CuePoint {

    public final Cue cue;
    public final long positionMs;

    public CuePoint(Cue cue, long positionMs) {
        this.cue = cue;
        this.positionMs = positionMs;
    }
}
