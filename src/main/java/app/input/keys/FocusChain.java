/*
 * Moves focus through a fixed, ordered list of views in response to up and down keys, wrapping at
 * both ends. The constructor makes each view unfocusable and gives all of them one shared
 * KeyEventDispatcher. That dispatcher's navigator calls back into focusAt, which enables only the
 * chosen view and requests focus on it. Focus that a list view gains by other means is fed back
 * through onViewFocusChanged, so focusIndex follows it.
 */
package app.input.keys;

import android.view.View;
import android.widget.TextView;

import com.prinorix.ui.view.custom.CodesFieldLayout;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Traverses focus over specific {@link View} components with up and down keys, handled by a {@link KeyEventDispatcher}.
 * @see KeyEventDispatcher
 */
public class FocusChain {
	public static class FocusChainNavigator extends KeyActionAdapter {
		public final FocusChain owner;

		public FocusChainNavigator(FocusChain owner) {
			this.owner = owner;
		}

		@Override
		public boolean onDownPressed(View v) {
			owner.focusNext();
			// Returns true even when focusAt rejects the index, so the key is always consumed.
			return true;
		}

		@Override
		public boolean onUpPressed(View v) {
			// Steps back one place, wrapping from the first view to the last; with three views,
			// index 0 goes to 2. With no views the target is -1, which focusAt rejects.
			owner.focusAt(
					(owner.focusIndex > 0) ?
							owner.focusIndex - 1 :
							owner.focusableViews.size() - 1
			);
			return true;
		}
	}

	public final KeyEventDispatcher keyDispatcher = new KeyEventDispatcher(new FocusChainNavigator(this));

	public final List<View> focusableViews = new ArrayList<>();

	/**
	 * Index into focusableViews of the view last focused by this chain; it is 0 before any view
	 * has been focused.
	 */
	public int focusIndex = 0;

	public FocusChain(Collection<? extends View> views) {
		focusableViews.addAll(views);
		// Views start unfocusable, so only a view that focusAt enables can take focus.
		for (View focusableView : focusableViews) {
			focusableView.setFocusable(false);
			focusableView.setFocusableInTouchMode(false);
			focusableView.setOnFocusChangeListener(this::onViewFocusChanged);
			focusableView.setOnKeyListener(keyDispatcher);
		}
	}

	public static String labelOf(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		} else if (view instanceof CodesFieldLayout) {
			return ((CodesFieldLayout) view).getEditText().getHint().toString();
		} else {
			return view.getClass().getSimpleName();
		}
	}

	public void onViewFocusChanged(View view, boolean hasFocus) {
		// Events for the current view are ignored, including those caused by focusAt's own
		// requestFocus, so the chain does not re-enter focusAt.
		if (view == focusableViews.get(focusIndex)) {
			return;
		}
		Timber.d("onFocusChanged: %s", labelOf(view));
		if (hasFocus) {
			int newIndex = focusableViews.indexOf(view);
			if (newIndex >= 0) {
				Timber.d("updated real focus to %1$d", newIndex);
				focusAt(newIndex);
			}
		}
	}

	public void focusAt(int newIndex) {
		if (newIndex < 0 || newIndex >= focusableViews.size()) {
			Timber.w("requested focus to invalid view newIndex %s", newIndex);
			return;
		}

		focusIndex = newIndex;
		View target = focusableViews.get(focusIndex);

		// The target is made focusable first, since requestFocus does nothing on a view that
		// cannot take focus.
		target.setFocusable(true);
		target.setFocusableInTouchMode(true);

		Timber.i("setting focus to '%1$s'[%2$d]", labelOf(target), newIndex);

		// For this layout the inner edit text receives focus rather than the layout itself.
		if (target instanceof CodesFieldLayout) {
			((CodesFieldLayout) target).editText.requestFocus();
		} else {
			target.requestFocus();
		}
	}

	public void focusView(View view) {
		int newIndex = focusableViews.indexOf(view);
		// Unlike focusAt, which only logs a bad index, an unknown view here throws.
		if (newIndex < 0) {
			throw new NoSuchElementException("view " + view + " was not found in focusable views list");
		}

		focusAt(newIndex);
	}

	public void focusNext() {
		// Wraps from the last view back to index 0; with three views, 2 goes to 0.
		focusAt(
				(focusIndex + 1 < focusableViews.size()) ?
						focusIndex + 1 :
						0
		);
	}
}
