/*
 * Callbacks that KeyEventDispatcher makes, one per recognised key; each receives the view that got
 * the key and returns true to consume it.
 */
package app.input.keys;

import android.view.View;

public interface KeyActionListener {
	boolean onMenuPressed(View view);
	boolean onCenterPressed(View view);
	boolean onCenterLongPressed(View view);
	boolean onRightPressed(View view);
	boolean onDownPressed(View view);
    boolean onLeftPressed(View view);
    boolean onPlayPausePressed(View view);
    boolean onAudioTrackPressed(View view);
    boolean onBackPressed(View view);
    boolean onCaptionsPressed(View view);
    boolean onUpPressed(View view);
}
