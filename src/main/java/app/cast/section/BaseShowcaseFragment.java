/*
 * Abstract list fragment that turns remote-control key presses into selection changes on a
 * SelectableContentAdapter and smooth-scrolls the list to the selected row. onCreate reads the
 * tutorial flag and builds the scroller; onViewCreated then casts and tunes that scroller, so it
 * depends on onCreate having run first. Left, right and selectItem move the adapter's selection,
 * then call the subclass's onContentChanged followed by updateScrollPosition. Left and selectItem
 * run StartupLoader instead when the selection did not move. Focus changes reach
 * handleFocusChanged through FocusChangeRelay and mark the adapter focused or not.
 */
package app.cast.section;

import android.os.Bundle;
import android.view.View;

import com.prinorix.app.App;

import app.config.ThemeConfig;
import app.input.keys.KeyActionListener;
import app.input.keys.KeyEventDispatcher;
import app.content.list.SelectableContentAdapter;
import app.playback.ConfigLoader;
import app.playlist.ui.BaseItemListFragment;
import app.tv.ui.TVSmoothScroller;

public abstract class BaseShowcaseFragment extends BaseItemListFragment implements KeyActionListener {

	public static final int DEFAULT_INDEX = 0;

	/**
	 * Built with this fragment as its KeyActionListener and set as the view's key listener in
	 * onViewCreated.
	 */
	public final KeyEventDispatcher keyListener = new KeyEventDispatcher(this);
	/**
	 * Null until onCreate, then always a TVSmoothScroller, which the casts below rely on.
	 */
	public androidx.recyclerview.widget.LinearSmoothScroller epgRenderer;

	public java8.util.Optional<ThemeConfig> config = ConfigLoader.observeSettings();

	/**
	 * Set by left and right presses and not cleared in this class.
	 */
	public boolean pressed = false;
	public boolean tutorialShown;

	/**
	 * Both flags are cleared by SelectedViewUpdater when focus is lost.
	 */
	public boolean scrolling = false;
	public boolean animating = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Settings that are absent give false.
		tutorialShown = (Boolean) config.map(LoggedInCheckMapper.INSTANCE)
				.orElse(Boolean.FALSE);

		epgRenderer = new TVSmoothScroller(getContext());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Let the view receive key and focus events
		view.setFocusable(true);
		view.setOnKeyListener(keyListener);
		view.setOnFocusChangeListener(new FocusChangeRelay(this));

		App.instance
				.component
				.getDataStore()
				.getPlaybackItem()
				.observe(getViewLifecycleOwner(), new LinearContentUpdater(this));

		// Only a view with nested scroll disabled gets the tuned scroller, and only then is
		// snapImmediately true.
		if (isNestedScrollDisabled()) {
			androidx.recyclerview.widget.LinearSmoothScroller scroller = epgRenderer;
			((TVSmoothScroller) scroller).snapPreference = -1;
			((TVSmoothScroller) scroller).millisPerInch = 5f;
		}
		((TVSmoothScroller) epgRenderer).snapImmediately = isNestedScrollDisabled();
	}

	public void handleFocusChanged(boolean focused) {
		timber.log.Timber.d("onFocusChanged: " + focused + " " + this, new Object[0]);
		// With no adapter nothing is updated.
		java8.util.Optional<SelectableContentAdapter> current = currentItem();
		SelectedViewUpdater updater = new SelectedViewUpdater(this, focused);
		Object adapter = current.orElse(null);
		if (adapter != null) {
			updater.accept(adapter);
		}
	}

	@Override
	public boolean onMenuPressed(View v) {
		// Returning false leaves the key unhandled for other listeners.
		return false;
	}

	@Override
	public boolean onPlayPausePressed(View v) {
		return false;
	}

	@Override
	public boolean onAudioTrackPressed(View v) {
		return false;
	}

	@Override
	public boolean onBackPressed(View v) {
		return false;
	}

	@Override
	public boolean onCaptionsPressed(View v) {
		return false;
	}

	@Override
	public boolean onDownPressed(View v) {
		return false;
	}

	@Override
	public boolean onUpPressed(View v) {
		return false;
	}

	@Override
	public boolean onRightPressed(View v) {

		pressed = true;

		// The filter keeps only a true result, so the refresh runs only when the index actually
		// moved; the key is consumed either way.
		java8.util.Optional advanced = currentItem()
				.map(AdvanceIndexFunction.INSTANCE)
				.filter(BooleanPredicate.INSTANCE);
		RefreshLayoutConsumer refresh = new RefreshLayoutConsumer(this);
		Object moved = advanced.orElse(null);
		if (moved != null) {
			refresh.accept(moved);
		}

		return true;
	}

	@Override
	public boolean onLeftPressed(View v) {

		pressed = true;

		// Example: selectedPosition 3 becomes 2 and the details refresh; at 0 nothing moves, the
		// Optional is empty and StartupLoader runs.
		java8.util.Optional decremented = currentItem()
				.map(DecrementIndexFunction.INSTANCE)
				.filter(TruthyPredicate.INSTANCE);
		RefreshDetailsConsumer refresh = new RefreshDetailsConsumer(this);
		StartupLoader loader = new StartupLoader(this);
		Object moved = decremented.orElse(null);
		if (moved != null) {
			refresh.accept(moved);
		} else {
			loader.run();
		}

		return true;
	}

	@Override
	public boolean onCenterPressed(View v) {

		// Any empty stage (no adapter, adapter rejected, no selected item, item filtered out)
		// leaves ContentRefresher unused while the key is still consumed.
		java8.util.Optional selected = java8.util.Optional.ofNullable(adapter)
				.filter(IsPagedItemPredicate.INSTANCE)
				.map(ItemConverter.INSTANCE)
				.map((java8.util.function.Function<SelectableContentAdapter, Object>) SelectableContentAdapter::getSelectedItem)
				.filter(new ContentFilter(this));
		ContentRefresher refresher = new ContentRefresher(this);
		Object item = selected.orElse(null);
		if (item != null) {
			refresher.accept(item);
		}

		return true;
	}

	@Override
	public boolean onCenterLongPressed(View v) {
		return false;
	}

	public void updateScrollPosition() {
		// Without an adapter the scroller keeps its previous target position.
		Object position = currentItem()
				.map(SelectableContentAdapter::getSelectedPosition).orElse(null);
		if (position != null) {
			epgRenderer.setTargetPosition((Integer) position);
		}

		// Posting defers the scroll until after pending layout; an IllegalArgumentException from
		// starting it is only logged.
		recyclerView.post(() -> {
			try {
				layoutManager.startSmoothScroll(epgRenderer);
			} catch (IllegalArgumentException e) {
				timber.log.Timber.e(e);
			}
		});
	}

	/**
	 * Called after every successful selection move, before the scroll starts.
	 */
	public abstract void onContentChanged();

	/**
	 * Empty when the adapter is null.
	 */
	public java8.util.Optional<SelectableContentAdapter> currentItem() {
		return java8.util.Optional.ofNullable(adapter)
				.map(new SelectableAdapterMapper(this));
	}

	public void selectItem(int index) {
		// Only a true result from SelectedIndexUpdater counts as a change; otherwise StartupLoader
		// runs.
		java8.util.Optional updated = currentItem()
				.map(new SelectedIndexUpdater(index))
				.filter(BooleanTruePredicate.INSTANCE);
		StartupLoader loader = new StartupLoader(this);
		Object changed = updated.orElse(null);
		if (changed != null) {
			onContentChanged();
			updateScrollPosition();
		} else {
			loader.run();
		}
	}
}
