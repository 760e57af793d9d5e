/*
 * Media control overlay that re-shows itself with a timeout of 3000 on touch, trackball and many
 * keys, and plays or pauses the attached player from media and space keys. The player arrives
 * through setMediaPlayer as a PlayerControl, but play, pause, isPlaying and the locked flag are
 * reached by casting it to AdsVideoView. setAnchorView supplies the view the controller follows,
 * moving a layout-change listener from the old anchor to the new one, and showForTimeout reads
 * that anchor's screen position and width. The pause button is enabled or disabled in setEnabled
 * and showForTimeout, and turned off whenever the player is not locked.
 */
package app.player.ui.controller;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.prinorix.ui.view.adsvideo.AdsVideoView;

public class MediaControllerView extends FrameLayout {
    /**
     * Kept so setAnchorView can detach it from the previous anchor before attaching a new one.
     */
    public View.OnLayoutChangeListener layoutChangeListener;
    public View anchorView;
    /**
     * Declared as the interface, yet dispatchKeyEvent, showForTimeout and setEnabled cast it to
     * AdsVideoView for play, pause, isPlaying and locked.
     */
    public PlayerControl mediaPlayer;
    public ImageButton pauseButton;

    protected MediaControllerView() {
        super(null);
    }

    @Override // android.view.View
    public void onFinishInflate() {
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Any touch re-shows the controller and is consumed by returning true.
        showForTimeout(3000);
        return true;
    }

    @Override // android.view.View
    public boolean onTrackballEvent(MotionEvent motionEvent) {
        // Trackball motion also re-shows the controller, but returns false so the event is not
        // consumed.
        showForTimeout(3000);
        return false;
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        // z is true only for the first down event of a key press (action 0, repeat count 0);
        // repeats and key-ups leave it false, so each press acts once.
        boolean z = true;
        if (!((keyEvent.getRepeatCount() == 0) & (keyEvent.getAction() == 0))) {
            z = false;
        }
        // Headset hook (79), media play/pause (85) and space (62) toggle playback on the first
        // press; every event for these keys is consumed.
        if (!(keyCode == 79 || keyCode == 85 || keyCode == 62)) {
            // Media play (126) starts playback only when the player is not already playing; the
            // event is consumed either way.
            if (keyCode == 126) {
                if (z && !((AdsVideoView) this.mediaPlayer).isPlaying()) {
                    ((AdsVideoView) this.mediaPlayer).play();
                    showForTimeout(3000);
                }
                return true;
            }
            // Media stop (86) and media pause (127) pause only while playing, and are consumed
            // either way.
            if (!(keyCode == 86 || keyCode == 127)) {
                // Volume down, up and mute (25, 24, 164) and camera (27) skip the re-show and go
                // straight to the superclass.
                if (!(keyCode == 25 || keyCode == 24 || keyCode == 164 || keyCode == 27)) {
                    // Back (4) and menu (82) hide the controller on the first press and are always
                    // consumed.
                    if (keyCode == 4 || keyCode == 82) {
                        if (z) {
                            hide();
                        }
                        return true;
                    } else {
                        // Any other key re-shows the controller and is then dispatched normally.
                        showForTimeout(3000);
                    }
                }
                return super.dispatchKeyEvent(keyEvent);
            } else if (z && ((AdsVideoView) this.mediaPlayer).isPlaying()) {
                ((AdsVideoView) this.mediaPlayer).pause();
                showForTimeout(3000);
            }
            return true;
        } else if (!z) {
            return true;
        } else {
            // For example, a space press while playing pauses, and the next press plays again.
            if (((AdsVideoView) this.mediaPlayer).isPlaying()) {
                ((AdsVideoView) this.mediaPlayer).pause();
            } else {
                ((AdsVideoView) this.mediaPlayer).play();
            }
            showForTimeout(3000);
            return true;
        }
    }

    public void setMediaPlayer(PlayerControl playerControl) {
        // showForTimeout skips the position and duration reads while this is null.
        this.mediaPlayer = playerControl;
    }

    public void setAnchorView(View view) {
        // The listener comes off the old anchor first, so a replaced anchor stops calling back
        // into this view.
        View view2 = this.anchorView;
        if (view2 != null) {
            view2.removeOnLayoutChangeListener(this.layoutChangeListener);
        }
        this.anchorView = view;
        // Passing null clears the anchor and attaches no listener.
        if (view != null) {
            this.layoutChangeListener = new View.OnLayoutChangeListener() {
                @Override // android.view.View.OnLayoutChangeListener
                public void onLayoutChange(View view3, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                    MediaControllerView mediaControllerView = MediaControllerView.this;
                    int[] iArr = new int[2];
                    mediaControllerView.anchorView.getLocationOnScreen(iArr);
                    mediaControllerView.anchorView.getWidth();
                    throw null;
                }
            };
            this.anchorView.addOnLayoutChangeListener(this.layoutChangeListener);
        }
        // -1 is MATCH_PARENT, so the params fill the parent in both directions; existing child
        // views are then cleared.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        removeAllViews();
        throw null;
    }

    public void showDefault() {
        // Uses the same timeout of 3000 as the touch, trackball and key handlers.
        showForTimeout(3000);
    }

    public void showForTimeout(int i) {
        // Requires an anchor view set through setAnchorView.
        if (this.anchorView == null) {
            throw null;
        }
        PlayerControl playerControl = this.mediaPlayer;
        if (playerControl != null) {
            playerControl.getCurrentPosition();
            this.mediaPlayer.getDuration();
        }
        ImageButton imageButton = this.pauseButton;
        if (imageButton != null) {
            imageButton.requestFocus();
        }
        try {
            ImageButton imageButton2 = this.pauseButton;
            // The pause button is disabled whenever the player is not locked; this cast requires
            // mediaPlayer to be an AdsVideoView.
            if (!(imageButton2 == null || ((AdsVideoView) this.mediaPlayer).locked)) {
                imageButton2.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError unused) {
        }
        int[] iArr = new int[2];
        this.anchorView.getLocationOnScreen(iArr);
        this.anchorView.getWidth();
        throw null;
    }

    public void hide() {
        if (this.anchorView == null) {
        }
    }

    @Override // android.view.View
    public void setEnabled(boolean z) {
        // The button first follows z, then the same unlocked check as in showForTimeout turns it
        // off, so enabling the controller still leaves the button disabled for an unlocked player.
        ImageButton imageButton = this.pauseButton;
        if (imageButton != null) {
            imageButton.setEnabled(z);
        }
        try {
            ImageButton imageButton2 = this.pauseButton;
            if (!(imageButton2 == null || ((AdsVideoView) this.mediaPlayer).locked)) {
                imageButton2.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError unused) {
        }
        // The frame itself always takes the requested state, whatever happened to the button.
        super.setEnabled(z);
    }

    /**
     * Source of the position and duration read by showForTimeout; play and pause go through the
     * AdsVideoView cast instead.
     */
    public interface PlayerControl {
        int getCurrentPosition();

        int getDuration();
    }
}
