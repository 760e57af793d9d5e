package app.init;

import com.prinorix.entity.CODESContentObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the videos whose VMAP ad tag is kept while they play, by id.
 */
public class EmptyPlaceholder {

    public final Set<String> keptVmapTags = new HashSet<>();

    /**
     * Keeps or drops the VMAP tag of the video; a video without an id is not tracked.
     */
    public void setKeepVmapTagInVideo(CODESContentObject video, boolean keep) {
        if (video == null || video.getPrimaryId() == null) {
            return;
        }
        if (keep) {
            keptVmapTags.add(video.getPrimaryId());
        } else {
            keptVmapTags.remove(video.getPrimaryId());
        }
    }
}
