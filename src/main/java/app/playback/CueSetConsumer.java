/*
 * Defers applying one cue set: each PlaybackSessionListener passed to accept makes the stored
 * manager apply the stored cue set, with the stored replace flag, for that listener.
 */
package app.playback;

import com.prinorix.network.content.CueSetContent;

import java8.util.function.Consumer;

public final class CueSetConsumer implements Consumer {

    public final AdRequestManager manager;
    public final CueSetContent cueSet;
    public final boolean replace;

    public CueSetConsumer(AdRequestManager manager, CueSetContent cueSet, boolean replace) {
        this.manager = manager;
        this.cueSet = cueSet;
        this.replace = replace;
    }

    @Override
    public final void accept(final Object value) {
        manager.applyCueSet(cueSet, replace, (AdRequestManager.PlaybackSessionListener) value);
    }
}
