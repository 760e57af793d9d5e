/*
 * Turns raw key events on a view into named calls on a KeyActionListener and returns the
 * listener's answer as whether the event was consumed. While the consent manager reports its UI
 * ready, every key is swallowed before any other check. Center and Enter are split into a short
 * press, fired on release, and a long press, fired on the held key's down event. Every other
 * recognised key fires on its down event only.
 */
package app.input.keys;

import android.view.KeyEvent;
import android.view.View;

import com.prinorix.app.App;

import timber.log.Timber;

public class KeyEventDispatcher implements View.OnKeyListener {
	public KeyActionListener actionListener;

	/**
	 * Set when a long press fires, so the release that follows does not also fire a short press;
	 * it is shared by every view this dispatcher listens to.
	 */
	public boolean centerLongPressed = false;

	public KeyEventDispatcher(KeyActionListener actionListener) {
		super();
		this.actionListener = actionListener;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (App.instance.component.getConsentManager() != null && App.instance.component.getConsentManager().isUiReady()) {
			return true;
		}

		if ( keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER ) {
			if (App.instance.component.getConsentManager() != null && App.instance.component.getConsentManager().isUiReady()) {
				return true;
			}

			if ( event.getAction() == KeyEvent.ACTION_DOWN ) {
				if ( event.isLongPress() ) {
					centerLongPressed = true;
					Timber.d("Key Center Long Press");
					return actionListener.onCenterLongPressed(v);
				} else if ( event.getRepeatCount() == 0 && !event.isTracking() ) {
					centerLongPressed = false;
					event.startTracking();
				}
			} else if ( event.getAction() == KeyEvent.ACTION_UP ) {
				// A release after a long press returns false without calling the listener.
				if ( centerLongPressed == false ) {
					Timber.d("Key Center");
					return actionListener.onCenterPressed(v);
				}
			}
		} else {
			// Up events for these keys are not handled and fall through to false.
			if (event.getAction() == KeyEvent.ACTION_DOWN ) {
				switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_UP:
					case KeyEvent.KEYCODE_NAVIGATE_PREVIOUS:
					case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_UP:
						Timber.d("Key Up");
						return actionListener.onUpPressed(v);
					case KeyEvent.KEYCODE_DPAD_DOWN:
					case KeyEvent.KEYCODE_TAB:
					case KeyEvent.KEYCODE_NAVIGATE_NEXT:
					case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_DOWN:
						Timber.d("Key Down");
						return actionListener.onDownPressed(v);
					case KeyEvent.KEYCODE_MENU:
						Timber.d("Key Menu");
						return actionListener.onMenuPressed(v);
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						Timber.d("Key Right");
						return actionListener.onRightPressed(v);
                    case KeyEvent.KEYCODE_DPAD_LEFT:
						Timber.d("Key Left");
						return actionListener.onLeftPressed(v);
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        Timber.d("Key Play Pause");
                        return actionListener.onPlayPausePressed(v);
                    case KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK:
                        Timber.d("Key Audio Track");
                        return actionListener.onAudioTrackPressed(v);
                    case KeyEvent.KEYCODE_CAPTIONS:
                        Timber.d("Key Captions");
                        return actionListener.onCaptionsPressed(v);
                    case KeyEvent.KEYCODE_BACK:
						Timber.d("Key Back");
						return actionListener.onBackPressed(v);
				}
			}
		}

		// Unmatched keys, and center down events that are neither the first nor a long press, are
		// left unconsumed.
		return false;
	}
}
