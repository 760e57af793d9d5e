package com.prinorix.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Help shown over the player the first times a video with cues plays, explaining that its loops
 * and interactions can be tapped; a tap (or the centre key on TV) dismisses it.
 */
public class LoopHelpOverlay extends FrameLayout {

    public LoopHelpOverlay(Context context) {
        this(context, null);
    }

    public LoopHelpOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
    }
}
