/*
 * Consent handling contract; ConsentManager implements it with Sourcepoint, NoOpConsentController
 * as a pass-through.
 */
package app.analytics;

import android.app.Activity;

public interface ConsentController {

	void destroy();

	void loadMessage();

	void init(Activity activity, ConsentCallback callback);

	void showConsent();

	void log(String tag, String msg, Object... args);

	boolean isUiReady();

	boolean isEnabled();

	interface ConsentCallback {
	}
}
