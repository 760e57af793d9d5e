/*
 * Dismisses the cues help overlay on click. It stores the view count plus one, hides the clicked
 * view, then resumes playback through the owner's handlePlayPressed.
 */
package app.ads.ui2;

import android.content.SharedPreferences;
import android.view.View;

import app.media.PreferencesHelper;

import java.util.Objects;

public final class HelpOverlayDismissListener implements View.OnClickListener {
    public final VideoPlayerFragment owner;
    public final long viewCount;

    @Override
    public final void onClick(View view) {
        VideoPlayerFragment owner2 = this.owner;
        long viewCount2 = this.viewCount;
        Objects.requireNonNull(owner2);
        SharedPreferences.Editor editor = PreferencesHelper.getTgPrefs().edit();
        // The count is the value captured at construction, so 2 is saved as 3 whatever was stored
        // since. apply writes to disk asynchronously.
        editor.putLong("cuesHelpOverlayCountViewed", 1 + viewCount2);
        editor.apply();
        view.setVisibility(8);
        owner2.handlePlayPressed();
    }

    public HelpOverlayDismissListener(VideoPlayerFragment owner2, long viewCount2) {
        this.owner = owner2;
        this.viewCount = viewCount2;
    }
}
