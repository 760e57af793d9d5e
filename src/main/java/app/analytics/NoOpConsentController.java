/*
 * Consent controller for when consent management is off: it reports disabled and not ready, only
 * logs the other calls, and lets the splash host proceed as soon as init is called.
 */
package app.analytics;

import android.app.Activity;

import app.ui.actions.SplashCallback;

import timber.log.Timber;

public class NoOpConsentController implements ConsentController {

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public void destroy() {
		// This line logs every time, while the log call after it depends on latencyCount.
		Timber.tag("SourcePoint").i("onDestroy");
		log(NoOpConsentController.class.getSimpleName(), "onDestroy");
	}

	/**
	 * splashListener must be a SplashCallback, since it is cast to reach its host.
	 */
	@Override
	public void init(Activity activity, ConsentCallback splashListener) {
		log(NoOpConsentController.class.getSimpleName(), "Init CMP Config");
		((SplashCallback) splashListener).host.proceed();
	}

	@Override
	public void loadMessage() {
		log(NoOpConsentController.class.getSimpleName(), "Load CMP");
	}

	@Override
	public void showConsent() {
		log(NoOpConsentController.class.getSimpleName(), "Show CMP Consent");
	}

	@Override
	public boolean isUiReady() {
		return false;
	}

	@Override
	public void log(String tag, String msg, Object... args) {
		ConsentLogger.log(this, tag, msg, args);
	}
}
