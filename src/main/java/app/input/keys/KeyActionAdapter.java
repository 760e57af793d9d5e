/*
 * Base for key handlers that gives every listener method except onUpPressed and onDownPressed a
 * default of returning false. A subclass must supply those two and overrides only the other keys
 * it handles.
 */
package app.input.keys;

import android.view.View;

public abstract class KeyActionAdapter implements KeyActionListener {
	@Override
	public boolean onMenuPressed(View view) {
		return false;
	}

	@Override
	public boolean onCenterPressed(View view) {
		return false;
	}

	@Override
	public boolean onCenterLongPressed(View view) {
		return false;
	}

	@Override
	public boolean onRightPressed(View view) {
		return false;
	}

	@Override
	public boolean onLeftPressed(View view) {
		return false;
	}

	@Override
	public boolean onPlayPausePressed(View view) {
		return false;
	}

	@Override
	public boolean onAudioTrackPressed(View view) {
		return false;
	}

	@Override
	public boolean onBackPressed(View view) {
		return false;
	}

	@Override
	public boolean onCaptionsPressed(View view) {
		return false;
	}
}
