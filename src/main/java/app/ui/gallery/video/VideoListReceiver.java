package app.ui.gallery.video;

import java.util.List;

/**
 * Receives the videos that a device media query found.
 */
public interface VideoListReceiver {

    void onVideosLoaded(List items);
}
