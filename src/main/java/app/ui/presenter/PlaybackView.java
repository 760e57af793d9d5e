package app.ui.presenter;

import com.prinorix.entity.CODESContentObject;

/**
 * The player screen as its presenter sees it, for the content a cue refers to.
 */
public interface PlaybackView {

    /**
     * Shows the content that a "reference_object" cue points at.
     */
    void showReferenceObject(CODESContentObject content);
}
