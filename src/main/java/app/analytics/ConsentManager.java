/*
 * Wraps the Sourcepoint CMP library for GDPR consent. init reads account, property and privacy
 * manager settings from remote config, builds a cached SpConfig and creates the consent library
 * with a ConsentListener; after that, loadMessage and showConsent ask the library to show its
 * message or privacy manager. The listener reacts to library callbacks by showing and removing the
 * consent view, saving granted purposes and the TCF string to preferences, and letting the splash
 * host proceed. The manager and its inner listener share the listener, consentLib, enabled and
 * uiReady fields.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.sourcepoint.cmplibrary.NativeMessageController;
import com.sourcepoint.cmplibrary.SpClient;
import com.sourcepoint.cmplibrary.SpConsentLib;
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure;
import com.sourcepoint.cmplibrary.creation.FactoryKt;
import com.sourcepoint.cmplibrary.creation.SpConfigDataBuilder;
import com.sourcepoint.cmplibrary.exception.CampaignType;
import com.sourcepoint.cmplibrary.model.ConsentAction;
import com.sourcepoint.cmplibrary.model.MessageLanguage;
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants;
import com.sourcepoint.cmplibrary.model.exposed.MessageType;
import com.sourcepoint.cmplibrary.model.exposed.SPConsents;
import com.sourcepoint.cmplibrary.model.exposed.SpConfig;

import app.bootstrap.AppConstants;
import app.config.RemoteConfig;
import app.event.ConsentUiClosedEvent;
import app.media.PreferencesHelper;
import app.playback.ConfigLoader;
import app.ui.actions.SplashCallback;
import timber.log.Timber;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ConsentManager implements ConsentController {

	/**
	 * Null until init succeeds; loadMessage, showConsent, destroy and the UI callbacks do nothing
	 * while it is null.
	 */
	public SpConsentLib consentLib = null;
	/**
	 * Built on the first complete init and reused afterwards, so later remote config changes to
	 * ids or locale do not reach it.
	 */
	public SpConfig config;
	public ConsentListener consentClient;
	public ConsentCallback listener;
	/**
	 * Privacy manager id for loadPrivacyManager; reset on every init and empty when remote config
	 * lacks it.
	 */
	public String pmId;
	/**
	 * Set only by onUIReady and never cleared in this class.
	 */
	public boolean uiReady;
	/**
	 * False when init bails out or the library reports an error; true once the consent library is
	 * created.
	 */
	public boolean enabled;

	public ConsentManager(Context context) {
		log(ConsentManager.class.getSimpleName(), "initialized");
	}

	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

	@Override
	public void destroy() {
		log(ConsentManager.class.getSimpleName(), "onDestroy");
		if (null != consentLib) {
			consentLib.dispose();
		}
	}

	@Override
	public void init(Activity activity, ConsentCallback splashListener) {
		log(ConsentManager.class.getSimpleName(), "Init Config");
		// Previous listener, client and library references are dropped before rebuilding.
		listener = null;
		listener = splashListener;
		consentClient = null;
		consentLib = null;
		String accountId = ConfigLoader.serviceStream()
				.map(RemoteConfig::getCmpSourcePointAccountId)
				.orElse(null);
		String propertyId = ConfigLoader.serviceStream()
				.map(RemoteConfig::getCmpSourcePointPropertyId)
				.orElse(null);
		String propertyName = ConfigLoader.serviceStream()
				.map(RemoteConfig::getCmpSourcePointPropertyName)
				.orElse("");
		pmId = ConfigLoader.serviceStream()
				.map(RemoteConfig::getCmpSourcePointGDPRPMId)
				.orElse("");
		// Any missing setting disables consent and lets the splash host proceed at once, so
		// startup does not wait on a CMP that cannot be configured; the listener must be a
		// SplashCallback for that cast.
		if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(propertyId) || TextUtils.isEmpty(propertyName) || TextUtils.isEmpty(pmId)) {
			// It needs to be disabled for sure.
			enabled = false;
			if (null != listener) {
				((SplashCallback) listener).host.proceed();
			}
			return;
		}
		if (this.config == null) {
			// The ids must be numeric: a value such as "12a" makes parseInt throw
			// NumberFormatException out of init.
			int accountNumber = Integer.parseInt(ConfigLoader.serviceStream()
					.map(RemoteConfig::getCmpSourcePointAccountId)
					.orElse("0"));
			int propertyNumber = Integer.parseInt(ConfigLoader.serviceStream()
					.map(RemoteConfig::getCmpSourcePointPropertyId)
					.orElse(""));

			// The device language, such as "es", is compared case-insensitively with each
			// MessageLanguage value; the first match wins and ENGLISH is kept when none matches.
			String language = Locale.getDefault().getLanguage();
			MessageLanguage mLang = MessageLanguage.ENGLISH;

			for (MessageLanguage lang : MessageLanguage.values()) {
				if (lang.getValue().equalsIgnoreCase(language)) {
					mLang = lang;
					break;
				}
			}
			this.config = new SpConfigDataBuilder()
					.addAccountId(accountNumber)
					.addPropertyId(propertyNumber)
					.addPropertyName(propertyName)
					.addMessageLanguage(mLang)
					.addCampaign(CampaignType.GDPR)
					.build();
		}
		// A fresh listener is made for each library instance so that library's callbacks reach
		// this manager's fields.
		consentClient = new ConsentListener();
		consentLib = FactoryKt.makeConsentLib(config, activity, consentClient);
		enabled = true;
	}

	/**
	 * Needs a prior successful init; otherwise it only logs.
	 */
	@Override
	public void loadMessage() {
		log(ConsentManager.class.getSimpleName(), "Load CMP");
		if (null != consentLib) {
			consentLib.loadMessage();
		}
	}

	/**
	 * Opens the privacy manager for pmId in the GDPR campaign, again only once init has created
	 * the library.
	 */
	@Override
	public void showConsent() {
		log(ConsentManager.class.getSimpleName(), "Show CMP Consent");
		if (null != consentLib) {
			consentLib.loadPrivacyManager(pmId, CampaignType.GDPR, MessageType.MOBILE);
		}
	}

	@Override
	public void log(String tag, String msg, Object... args) {
		ConsentLogger.log(this, tag, msg, args);
	}

	@Override
	public boolean isUiReady() {
		return this.uiReady;
	}

	/**
	 * Inner class so its callbacks can update the manager's enabled, uiReady and listener state
	 * directly.
	 */
	public class ConsentListener implements SpClient {

		/** The manager this listener reports to. */
		public final ConsentManager outer = ConsentManager.this;

		public ConsentListener() {
		}

		/**
		 * The error is always logged under the SourcePoint tag and again under the class tag when
		 * latencyCount is positive; consent is disabled and startup proceeds only when a splash
		 * callback is registered.
		 */
		@Override
		public void onError(Throwable throwable) {
			Timber.tag("SourcePoint").e(throwable);
			if (AppConstants.latencyCount.intValue() > 0) {
				Timber.tag(ConsentListener.class.getSimpleName()).e(throwable);
			}
			if (null != listener) {
				enabled = false;
				((SplashCallback) listener).host.proceed();
			}
		}

		@Override
		public void onNativeMessageReady(MessageStructure messageStructure, NativeMessageController nativeMessageController) {
			log(ConsentListener.class.getSimpleName(), "onNativeMessageReady");
		}

		@Override
		public void onMessageReady(JSONObject message) {
			log(ConsentListener.class.getSimpleName(), "onMessageReady %s", message.toString());
		}

		@Override
		public void onConsentReady(SPConsents consent) {
			log(ConsentListener.class.getSimpleName(), "OnConsentReady with data %s", consent);
			if (null != consent.getGdpr()) {
				String tcf = consent.getGdpr().getConsent().getEuconsent();
				Map<String, GDPRPurposeGrants> accepted = consent.getGdpr().getConsent().getGrants();
				// Retain params skds from preferenece.
				Map<String, Map<String, String>> paramSdks = new HashMap<>();
				// Saved per-SDK entries are loaded first so only their enabled key is overwritten.
				if (null != PreferencesHelper.getParamSdks()) {
					paramSdks = PreferencesHelper.getParamSdks();
				}

				for (Map.Entry<String, GDPRPurposeGrants> entry : accepted.entrySet()) {
					String key = entry.getKey();
					// getGranted must not be null, since it is unboxed in the ternary below; this
					// local also shadows the manager's enabled field.
					Boolean enabled = entry.getValue().getGranted();
					// Only purposes listed in getTrackingProviders are stored, keyed by the
					// provider's property name; for example a granted purpose mapped to a provider
					// name yields that name's saved map plus enabled "1", and unlisted purposes
					// are ignored.
					if (AppConstants.getTrackingProviders().get(key) != null) {
						// Get name of property
						String propertyName = AppConstants.getTrackingProviders().get(key);
						Map<String, String> property = new HashMap<>();
						if (null != paramSdks.get(propertyName)) {
							property = paramSdks.get(propertyName);
						}
						property.put("enabled", enabled ? "1" : "0");
						paramSdks.put(propertyName, property);
					}
				}
				// The merged map and the TCF string are written even when no purpose matched.
				PreferencesHelper.setParamSdks(paramSdks);
				PreferencesHelper.putString("param_tcf_consent", tcf);
			}

			// Proceeds whether or not GDPR data was present.
			if (null != listener) {
				((SplashCallback) listener).host.proceed();
			}
		}

		/**
		 * The view is shown only while the library exists, and uiReady then stays true for
		 * isUiReady.
		 */
		@Override
		public void onUIReady(View view) {
			log(ConsentListener.class.getSimpleName(), "onUIReady");
			if (null != consentLib) {
				uiReady = true;
				consentLib.showView(view);
			}
		}

		/**
		 * Returns the action unchanged so the library applies the user's choice as made.
		 */
		@Override
		public ConsentAction onAction(View view, ConsentAction consentAction) {
			return consentAction;
		}

		@Override
		public void onUIFinished(View view) {
			log(ConsentListener.class.getSimpleName(), "onUIFinished");
			if (null != consentLib) {
				consentLib.removeView(view);
				// Handler() binds to the calling thread's Looper, so OwnerResetTask runs on that
				// thread about 500 ms after the view is removed.
				new Handler().postDelayed(new OwnerResetTask(this), 500);
				// Posted right away, before the delayed task, so subscribers learn at once that
				// the consent UI closed.
				org.greenrobot.eventbus.EventBus.getDefault().post(new ConsentUiClosedEvent());
			}
		}

		@Override
		public void onSpFinished(SPConsents sPConsents) {
			log(ConsentListener.class.getSimpleName(), "onSpFinished");
		}

		@Override
		public void onNoIntentActivitiesFound(String s) {
			log(ConsentListener.class.getSimpleName(), "onNoIntentActivitiesFound");
		}
	}
}
