/*
 * Maps a Boolean flag to a View visibility, returning VISIBLE only when the flag and the
 * constructor's condition are both true, otherwise GONE.
 */
package app.playback2;

import android.view.View;

import java8.util.function.Function;

public final class VisibleIfTrue implements Function<Boolean, Integer> {
    public final boolean visibleWhenTrue;

    public VisibleIfTrue(boolean visibleWhenTrue) {
        this.visibleWhenTrue = visibleWhenTrue;
    }

    @Override
    public final Integer apply(Boolean shouldShow) {
        return shouldShow && visibleWhenTrue ? View.VISIBLE : View.GONE;
    }
}
