/*
 * Consumer run after a left press moves the selection: ignores the value and calls
 * onContentChanged, then updateScrollPosition.
 */
package app.cast.section;

public final class RefreshDetailsConsumer implements java8.util.function.Consumer {
	public final BaseShowcaseFragment fragment;

	public RefreshDetailsConsumer(BaseShowcaseFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void accept(Object item) {
		BaseShowcaseFragment fragment = this.fragment;
		fragment.onContentChanged();
		fragment.updateScrollPosition();
	}
}
