/*
 * Forwards each focus change of the fragment's view to handleFocusChanged, passing whether the
 * view gained focus.
 */
package app.cast.section;

import android.view.View;

public final class FocusChangeRelay implements View.OnFocusChangeListener {

	public final BaseShowcaseFragment fragment;

	public FocusChangeRelay(BaseShowcaseFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		fragment.handleFocusChanged(hasFocus);
	}
}
