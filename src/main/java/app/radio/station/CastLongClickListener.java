/*
 * Long-press handler that resets the cast fragment's view.
 */
package app.radio.station;

import android.view.View;

public final class CastLongClickListener implements View.OnLongClickListener {
    public final CastFragment fragment;

    public CastLongClickListener(final CastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(final View view) {
        fragment.resetCastView();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
