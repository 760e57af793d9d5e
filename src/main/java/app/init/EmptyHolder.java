package app.init;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Remembers the ids of the videos watched to the end in this session, in the order they finished.
 */
public class EmptyHolder {

    public final Set<String> finishedVideoIds = new LinkedHashSet<>();

    public void onVideoFinished(String videoId) {
        finishedVideoIds.add(videoId);
    }
}
