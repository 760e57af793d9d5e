/*
 * Holds the advertising id and do-not-track flag that AdvertisingIdTask and SettingsIdTask fill
 * in, and hands them out with fixed fallbacks until a task has set them.
 */
package app.analytics;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

public class AdIdentifierStore implements AdIdentifierContract {

	public final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Atomic references let a background task write and any thread read the latest value without
	 * locks; both stay null until a task sets them.
	 */
	public final AtomicReference<String> idfa = new AtomicReference<>();
	public final AtomicReference<String> dnt = new AtomicReference<>();
	public final Context context;

	public AdIdentifierStore(Context context) {
		Timber.i("initialized");
		this.context = context;
	}

	public String getIdfa() {
		String idfa = this.idfa.get();
		Timber.d("getIDFA: %s", idfa);
		// Until a task stores an id, callers get this fixed default string instead of null.
		return idfa != null ? idfa : "00000000-0000-0000-0000-000000000000";
	}

	public String getDnt() {
		String dnt = this.dnt.get();
		Timber.d("getDNT: %s", dnt);
		// The fallback "0" matches what the tasks store when tracking is not limited.
		return dnt != null ? dnt : "0";
	}

}
