/*
 * Tracks which content changes should refresh a row. Event-bus handlers, delivered on the main
 * thread, raise flags only while active is true, and consumeFlag reads and clears a flag in one
 * step. The recents, favorites and playlist flags are static, so every instance shares them, while
 * fullRefreshPending belongs to one instance.
 */
package app.post.detail;

import app.config.ContentSection;

import app.event.FullRefreshEvent;
import app.event.PlaylistEvent;
import app.event.TextHolder;
import app.event.TitleHolder;

import java8.util.Optional;
import java8.util.function.Function;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

/**
 * Flags for content updates that require a row refresh.
 */
public class ContentUpdateFlags {

	public ContentUpdateFlags(ContentSection rowData) {
		// With a null section the Optional is empty, so consumeFlag returns false for every flag.
		source = Optional.ofNullable(rowData);
	}

	public final boolean consumeFlag(AtomicBoolean atomicboolean, Function<ContentSection, Boolean> function) {
		boolean flag;
		// The && short-circuits: when the section is absent or the function gives false, getAndSet
		// is skipped and the flag stays raised for a later call.
		if (((Boolean) source.map(function).orElse(Boolean.valueOf(false))).booleanValue() && atomicboolean.getAndSet(false)) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFavoritesUpdated(TextHolder favoritesevent) {
		if (active) {
			favoritesUpdated.set(true);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFullRefreshRequired(FullRefreshEvent refreshevent) {
		if (active) {
			fullRefreshPending.set(true);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPlaylistUpdated(PlaylistEvent playlistevent) {
		if (active && playlistevent.event.enabled) {
			playlistUpdated.set(true);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRecentsUpdated(TitleHolder recentsevent) {
		if (active) {
			recentsUpdated.set(true);
		}
	}

	public static final AtomicBoolean recentsUpdated = new AtomicBoolean();
	public static final AtomicBoolean favoritesUpdated = new AtomicBoolean();
	public static final AtomicBoolean playlistUpdated = new AtomicBoolean();
	public final AtomicBoolean fullRefreshPending = new AtomicBoolean();
	public final Optional<ContentSection> source;
	public boolean active = false;
}
