package app.post.detail;

import app.config.ContentSection;

import app.event.FullRefreshEvent;
import app.event.PlaylistEvent;
import app.event.TextHolder;
import app.event.TitleHolder;

import j.a.t_2;
import j.a.j0.g_2;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

import r.c.a.l_2;

/**
 * Flags for content updates that require a row refresh.
 */
public class ContentUpdateFlags {

	public ContentUpdateFlags(ContentSection rowData) {
		source = t_2.h(rowData);
	}

	/**
	 * Returns true only when the row enables this update type and the flag was set; reading it
	 * clears the flag.
	 */
	public final boolean consumeFlag(AtomicBoolean atomicboolean, g_2<ContentSection, Boolean> function) {
		boolean flag;
		// The flag is cleared only when the row feature is on, because the && stops early when it
		// is off.
		if (((Boolean) source.f(function).j(Boolean.valueOf(false))).booleanValue() && atomicboolean.getAndSet(false)) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	@l_2(threadMode = ThreadMode.MAIN)
	public void onFavoritesUpdated(TextHolder favoritesevent) {
		// Events received while inactive are dropped rather than queued.
		if (active) {
			favoritesUpdated.set(true);
		}
	}

	@l_2(threadMode = ThreadMode.MAIN)
	public void onFullRefreshRequired(FullRefreshEvent refreshevent) {
		if (active) {
			fullRefreshPending.set(true);
		}
	}

	@l_2(threadMode = ThreadMode.MAIN)
	public void onPlaylistUpdated(PlaylistEvent playlistevent) {
		if (active && playlistevent.event.refreshNeeded) {
			playlistUpdated.set(true);
		}
	}

	@l_2(threadMode = ThreadMode.MAIN)
	public void onRecentsUpdated(TitleHolder recentsevent) {
		if (active) {
			recentsUpdated.set(true);
		}
	}

	/**
	 * These three flags are static, so any instance that consumes one clears it for all the
	 * others.
	 */
	public static final AtomicBoolean recentsUpdated = new AtomicBoolean();
	public static final AtomicBoolean favoritesUpdated = new AtomicBoolean();
	public static final AtomicBoolean playlistUpdated = new AtomicBoolean();
	/**
	 * Per instance, unlike the shared flags above.
	 */
	public final AtomicBoolean fullRefreshPending = new AtomicBoolean();
	public final t_2<ContentSection> source;
	public boolean active = false;
}
