/*
 * Function bound to a PlayerView that maps a Boolean to true when the input is true or the view's
 * videoSizeFormat equals 1, and to false otherwise.
 */
package app.player;

import com.prinorix.video.PlayerView;

import java8.util.function.Function;

import java.util.Objects;

public final class ControlsVisibilityPredicate implements Function {
    public final PlayerView view;

    public ControlsVisibilityPredicate(PlayerView playerView) {
        this.view = playerView;
    }

    @Override // java8.util.function.Function
    public final Object apply(Object obj) {
        PlayerView playerView = this.view;
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Objects.requireNonNull(playerView);
        return Boolean.valueOf(booleanValue || playerView.videoSizeFormat == 1);
    }
}
