/*
 * Reads the ad tracking limit and advertising id straight from Settings.Secure and records them in
 * AdIdentifierStore with the same id and flag rules as AdvertisingIdTask.
 */
package app.analytics;

import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;

import timber.log.Timber;

public final class SettingsIdTask implements Runnable {
	public final AdIdentifierStore store;

	public SettingsIdTask(AdIdentifierStore store) {
		this.store = store;
	}

	@Override
	public final void run() {
		try {
			AdIdentifierStore adIdentifierStore = store;
			boolean limitAdTracking;
			ContentResolver resolver = adIdentifierStore.context.getContentResolver();
			// getInt without a default throws when the setting is absent; any nonzero value means
			// tracking is limited.
			if (Settings.Secure.getInt(resolver, "limit_ad_tracking") != 0) {
				limitAdTracking = true;
			} else {
				limitAdTracking = false;
			}
			// check if user has opted out of tracking
			if (limitAdTracking) {
				Timber.w("User prohibits to tracking ads on device");
				adIdentifierStore.idfa.set("00000000-0000-0000-0000-000000000000");
				adIdentifierStore.dnt.set("1");
			} else {
				String idfa = Settings.Secure.getString(resolver, "advertising_id");
				// A null or empty id keeps any earlier idfa, though dnt still becomes "0".
				if (!TextUtils.isEmpty(idfa)) {
					Timber.d("Extracted idfa: %s", idfa);
					adIdentifierStore.idfa.set(idfa);
				}
				adIdentifierStore.dnt.set("0");
			}
		} catch (Settings.SettingNotFoundException e) {
			Timber.w(e);
		}
	}
}
