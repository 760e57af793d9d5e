/*
 * Click handler for a cue fragment's back control. When the fragment sits inside a
 * SimplePlaybackFragment it cancels that parent's playback; otherwise it closes the fragment
 * itself.
 */
package app.ads.ui2;

import android.view.View;

import app.playback2.SimplePlaybackFragment;

public final class BackClickListener implements View.OnClickListener {
    public final CueFragment fragment;

    public BackClickListener(CueFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View view) {
        CueFragment fragment2 = this.fragment;
        if (fragment2.getParentFragment() instanceof SimplePlaybackFragment) {
            ((SimplePlaybackFragment) fragment2.getParentFragment()).cancelPlayback();
        } else {
            fragment2.close();
        }
    }
}
