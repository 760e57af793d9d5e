/*
 * Consumer run after a right press moves the selection: ignores the value, then calls
 * onContentChanged and updateScrollPosition.
 */
package app.cast.section;

public final class RefreshLayoutConsumer implements java8.util.function.Consumer {
	public final BaseShowcaseFragment fragment;

	public RefreshLayoutConsumer(BaseShowcaseFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void accept(Object item) {
		BaseShowcaseFragment fragment = this.fragment;
		fragment.onContentChanged();
		fragment.updateScrollPosition();
	}
}
