/*
 * Applies a focus change to a SelectableContentAdapter: stores the flag and redraws the selected
 * row, then on focus gain calls onContentChanged and on loss clears the fragment's animating and
 * scrolling flags.
 */
package app.cast.section;

import app.content.list.SelectableContentAdapter;

public final class SelectedViewUpdater implements java8.util.function.Consumer {
	public final BaseShowcaseFragment fragment;
	public final boolean selected;

	public SelectedViewUpdater(BaseShowcaseFragment fragment, boolean selected) {
        this.fragment = fragment;
        this.selected = selected;
    }

	@Override
	public final void accept(Object content) {
		BaseShowcaseFragment fragment = this.fragment;
		boolean selected = this.selected;
		SelectableContentAdapter adapter = (SelectableContentAdapter) content;

		adapter.focused = selected;
		// RecyclerView throws IllegalStateException for changes during layout or scroll; the row
		// is then left undrawn and only logged.
		try {
			adapter.notifyItemChanged(adapter.getSelectedPosition());
		} catch (IllegalStateException e) {
			timber.log.Timber.d("updateSelectedView Scrolling, don't update", new Object[0]);
		}

		if (selected) {
            fragment.onContentChanged();
        } else {
            fragment.animating = false;
            fragment.scrolling = false;
        }
	}
}
