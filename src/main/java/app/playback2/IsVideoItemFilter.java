/*
 * Maps a PlayerState to true only for VIDEO; isAdPlaying uses it on the state the controls report.
 */
package app.playback2;

import app.playback.presenter.PlayerState;

import java8.util.function.Function;

public final class IsVideoItemFilter implements Function<PlayerState, Boolean> {
   public static final IsVideoItemFilter INSTANCE = new IsVideoItemFilter();
   @Override
   public final Boolean apply(PlayerState type) {
     return type == PlayerState.VIDEO;
   }
}
