/*
 * Looks up the Google Play advertising id info for the store's context and records it in
 * AdIdentifierStore. A user who limits ad tracking gets the default id and dnt "1"; otherwise the
 * device id and dnt "0" are stored.
 */
package app.analytics;

import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import timber.log.Timber;

public final class AdvertisingIdTask implements Runnable {
	public final AdIdentifierStore store;

	public AdvertisingIdTask(AdIdentifierStore store) {
		this.store = store;
	}

	@Override
	public final void run() {
		try {
			AdIdentifierStore adIdentifierStore = store;
			// This call blocks on Play services, so run() belongs on a background thread.
			AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(adIdentifierStore.context);
			// check if user has opted out of tracking
			if (adInfo != null) {
				if (adInfo.isLimitAdTrackingEnabled()) {
					Timber.w("User prohibits to tracking ads on device");
					adIdentifierStore.idfa.set("00000000-0000-0000-0000-000000000000");
					adIdentifierStore.dnt.set("1");
				} else {
					String idfa = adInfo.getId();
					// A null or empty id leaves any earlier idfa in place, while dnt is still set
					// to "0".
					if (!TextUtils.isEmpty(idfa)) {
						Timber.d("Extracted idfa: %s", idfa);
						adIdentifierStore.idfa.set(idfa);
					}
					adIdentifierStore.dnt.set("0");
				}
			}
		} catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | SecurityException e) {
			Timber.w(e);
		}
	}
}
