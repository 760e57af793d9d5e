/*
 * Extends the base player contract with a title view, a loading indicator and binding to a player
 * view.
 */
package app.playback.control;

import android.widget.TextView;

import com.prinorix.video.PlayerView;

public interface OverlayControls extends PlayerControls {

  void setTitleView(TextView title);

  void showLoading();

  void hideLoading();

  void bindPlayerView(final PlayerView view);
}
