/*
 * Drives the cues of a playback session for a PlaybackPresenter host. The session listener
 * callbacks hand in cue lists, and startCues walks each list in order: it logs, routes links,
 * shows interactions or reference objects, and stops at the first ad, poll or product-offering
 * cue, which it hands to the host after pausing content. The first non-async cue in the shared
 * cues list sets the player state. That state picks one of three controllers: the ad video player,
 * the static-ad countdown or the poll countdown. Pausing, pings and sent durations all go through
 * that same pick, and the timer listeners feed countdowns and loading-screen changes back to the
 * host.
 */
package ads.playback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.VAST;
import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.Loop;
import com.prinorix.entity.cues.ad.Ad;
import com.prinorix.playback.InteractionLayout;
import com.prinorix.video.PlayerView;
import com.google.ads.interactivemedia.pal.NonceManager;

import app.ads.nonce.AdNonceManager;
import app.network.ApiCallbacks;
import app.network.ContentRequestService;
import app.playback.AdRequestManager;
import app.playback.ConfigLoader;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.deeplink.Router;
import app.playback.presenter.CueLogConsumer;
import app.playback.presenter.CueRequestFunction;
import app.playback.presenter.InteractionActionHandler;
import app.playback.presenter.InteractionCastFunction;
import app.playback.presenter.PlaybackPresenter;
import app.playback.presenter.ads.VastAdsVideoHelper;
import app.ui.presenter.PlaybackView;
import app.playback.presenter.PlayerState;
import app.bootstrap.AppConstants;

import java8.util.stream.Stream;
import java8.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

/**
 * CueManager is a controller class which takes responsibility from {@link PlaybackPresenter} to run Cues/Ads.<br/>
 * Responsibilities:<br/>
 * 1. pause<br/>
 * 2. start Cues.<br/>
 * 3. iterates thru list of Cues.<br/>
 * 4. reset timers<br/>
 * 5. ad event pings
 */
public class AdsCueManager implements AdRequestManager.PlaybackSessionListener {


	// region :: CONSTANT

	/**
	 * Host that runs the cues; it is the {@link PlaybackPresenter}.
	 */
	public interface AdsCallbacks {
	}

	/**
	 * Plays ad media; built as a VastAdsVideoHelper bound to the session, and picked by
	 * selectPlayer for two player states.
	 */
	public final AdPlayer adsPlayer;

	/**
	 * Countdown for poll cues; its ticks and its finish are reported to pollTimerListener.
	 */
	@SuppressWarnings("FieldCanBeLocal")
	public final PollCountdown pollTimer;
	/**
	 * Countdown for static ads; its ticks and its finish are reported to staticTimerListener.
	 */
	@SuppressWarnings("FieldCanBeLocal")
	public final StaticAdCountdown staticTimer;

	/**
	 * Every use in this class casts the host to PlaybackPresenter, so any other AdsCallbacks
	 * implementation fails with ClassCastException.
	 */
	@NonNull public final AdsCallbacks adsHost;
	/**
	 * Supplies the nonce setting and the current VAST for pings, and is also passed to the ad
	 * player.
	 */
	@NonNull public final AdRequestManager playerSession;

	/**
	 * The cue list being run; startCues replaces it wholesale, and firstBlockingCue,
	 * resolveCueType, selectPlayer and sendAdPing all read it.
	 */
	public List<Cue>               	cues                 = new ArrayList<>();
	/**
	 * Content that ad pings are reported against; while it is null, sendAdPing sends nothing.
	 */
	public CODESContentObject contentObject = null;
	/**
	 * Guards onCuesReady so that it clears the host's cues only on the first call.
	 */
	public boolean readyNotified = false;
	/**
	 * onAllCuesCompleted acts only while this is true and then sets it back to false.
	 */
	public          boolean 				completionPending 	= false;
	/**
	 * Read once in the constructor from the theme setting; when true, startCues sums the VAST ad
	 * durations.
	 */
	public          boolean vastEnabled;

	/**
	 * Field initializers run before the constructor body, so this is already set when vastEnabled
	 * is derived from it.
	 */
	public final java8.util.Optional<ThemeConfig> settingsSubject = ConfigLoader.observeSettings();
	/**
	 * Set by startCues to the cue count, or to one less when a truex offer is made.
	 */
	public int lastCueIndex = 0;
	/**
	 * Sum of parsed VAST ad durations for the current list; reset to 0 by startCues and by
	 * onAllCuesCompleted.
	 */
	public long            totalAdDurationMs   = 0;
	// endregion

	// region :: CONSTRUCTOR

	/**
	 * Create new CueManager instance.
	 * @param player Host PlaybackPresenter.
	 */
	public AdsCueManager(@NonNull Context ctx, @NonNull AdsCallbacks player, @NonNull AdRequestManager session) {

		this.adsHost = player;
		this.playerSession = session;
		// Fails fast with NullPointerException if the app component is not built yet.
		Objects.requireNonNull(App.instance.component);
		this.adsPlayer = new VastAdsVideoHelper(ctx, session);
		// The listener fields are initialized before this body runs, so the timers and the ad
		// player receive non-null listeners.
		this.pollTimer = new PollCountdown(this.pollTimerListener);
		this.staticTimer = new StaticAdCountdown(this.staticTimerListener);
		this.adsPlayer.timerListener = java8.util.Optional.of(this.adTimerListener);
		// A missing settings value counts as off.
		this.vastEnabled = this.settingsSubject.map(ThemeConfig::isAdsFullDurationEnabled).orElse(false);

	}
	// endregion


	// region :: Method

	public final PlaybackController selectPlayer() {

		// With no cues, no blocking cue or an unknown child type, this is null and so is the
		// result.
		PlayerState type 	= resolveCueType();

		if (type == null)
			return null;

		// chosen by the PlayerState ordinal
		switch (type.ordinal()) {
			// Mapping is by enum position, so reordering PlayerState constants changes the pick:
			// ordinals 2 and 4 give the ad player, 3 the static countdown and 5 the poll
			// countdown.
			case 2:
			case 4:
				return adsPlayer;
			case 3:
				return staticTimer;
			case 5:
				return pollTimer;
		}

		// Any other ordinal yields null; pausePlayer and sendAdPing both check for that.
		return null;

	}


	/**
	 * Simple calc of player type from Cue list.<br/>
	 * @return One of {@link PlayerState}s. <tt>null</tt> if cues is <tt>null</tt>
	 * or empty, if no sync cue is found or if its child type is unknown.
	 */
	public PlayerState resolveCueType() {

		if(cues != null) {

			if (!cues.isEmpty()) {
				// Only the first non-async cue decides; any async cues before it are ignored.
				final Cue cue = firstBlockingCue();

				if (cue != null) {
					// Matching is exact and case-sensitive; for example, "Vast" or an unlisted
					// type falls out of the switch and gives null.
					final String type = cue.getChildType();

					if(type != null) {
						switch (type) {
							case "vast":
								return PlayerState.ADS_VAST;
							case "poll":
								return PlayerState.POLL;
							case "static":
								return PlayerState.ADS_STATIC;
							case "vid":
								return PlayerState.ADS_VIDEO;
							case "op_vid":
								return PlayerState.ADS_OP_VIDEO;
							case "product_offering":
								return PlayerState.PRODUCT_OFFERING;
						}
					}
				}
			}

		}

		return null;

	}

	/**
	 * Iterate over cue list searching for first non-async cue.
	 * @return ad cue or <tt>null</tt> if all cues are async
	 * @see Cue#isAsync()
	 */
	public @Nullable
	Cue firstBlockingCue() {

		// cues must not be null here; resolveCueType checks that before calling.
		final Iterator<Cue> iter 	= cues.iterator();

		Cue cue;

		while(iter.hasNext()) {

			cue 			= iter.next();

			// The first match wins, so for cues [async, poll, vast] the poll cue is returned.
			if (!cue.isAsync())
				return cue;
		}

		return null;

	}

	public final boolean shouldOfferTruex(List<Cue> cues) {
		java8.util.Optional<RemoteConfig> configSubject = ConfigLoader.serviceStream();
		// A missing remote config or flag counts as off, and then nothing else is checked.
		boolean truexFlag = configSubject.map(TruexFlagKey.INSTANCE).orElse(Boolean.FALSE);

		if(!truexFlag) return false;

		PlaybackController playerType = selectPlayer();

		// All conditions must hold: the current pick is an AdsVideoHelper, the list is non-empty,
		// and its first cue has at least one VAST ad.
		if (playerType instanceof AdsVideoHelper &&
			this.adsPlayer != null &&
			!cues.isEmpty() &&
			cues.get(0).getVastAds() != null &&
			!cues.get(0).getVastAds().isEmpty() &&
			adsPlayer instanceof AdsVideoHelper) {

			// Only the first VAST ad of the first cue in the given list is tested, while the
			// player pick comes from the manager's own cues field.
			return ((AdsVideoHelper) adsPlayer).isTruexVast(cues.get(0).getVastAds().get(0));
		}

		return false;
	}

	/**
	 * Switch current PlayerType to paused state.
	 * @see PlaybackController#pause()
	 */
	public void pausePlayer() {

		// Does nothing when no controller matches the current cue.
		PlaybackController type 	= selectPlayer();

		if (type != null)
			type.pause();

	}

	/**
	 * Notify server about event tied to current ad.
	 * @param event Event name.
	 */
	public void sendAdPing(@NonNull String event) {

		// The ad is the first package of the first blocking cue, cast to Ad; with no blocking cue
		// or no packages, nothing is sent.
		final Ad ad 			= firstBlockingCue() != null
									&& !firstBlockingCue().getPackages().isEmpty()
									? (Ad) firstBlockingCue().getPackages().get(0)
									: null;

		final PlaybackController player	= selectPlayer();
		// The seconds sent with the event come from the selected controller, or are 0 when none is
		// selected.
		final int sec 			= player != null ? player.getEventDurationSec() : 0;

		if (ad != null && contentObject != null) {

			// Nonce signalling needs both the session flag and the app-wide flag, and only "click"
			// and "impression" events are forwarded to it.
			if(playerSession.isNonceEnabled() && AppConstants.isPalEnabled()) {

				if (event.equals("click")) {
					((AdNonceManager)App.instance.component.getAdNonceProvider()).notifyAdClick();
				} else if (event.equals("impression")) {
					// The impression is skipped while the nonce manager has not been created.
					NonceManager nM = ((AdNonceManager)App.instance.component.getAdNonceProvider()).nonceManager;
					if( nM != null) {
						nM.sendAdImpression();
					}
				}

			}

			// Pingbacks go out for every event name, whether or not the nonce branch ran, unless
			// pingbacks are disabled globally.
			if ( !ConfigLoader.isPingBackDisabled()) {
				final ApiCallbacks api 				= App.instance.component.router;
				final String        type 				= "show";
				// The key comes from the ad's first package; the action type is fixed to "show",
				// and the event name is sent separately.
				final String        key 				= ad.getFirstPackage().getPingBackKey();
				((ContentRequestService) api).registerAdEvent( contentObject, playerSession.getCurrentVast(), type, event, key, sec );

			}

		}

	}

	/**
	 * Runs the given cues in order until one hands over to an ad, a poll or a product offering.
	 */
	public final void startCues(List<Cue> cues) {

		// Reset before summing so that durations from an earlier cue list do not carry over.
		this.totalAdDurationMs = 0;
		// Stored first, because resolveCueType, shouldOfferTruex and selectPlayer below all read
		// this field.
		this.cues = cues;

		if (this.vastEnabled) {
			//set total ad time
			for (Cue c: cues) {
				if ( c.getVastAds() != null) {
					for ( VAST v : c.getVastAds() ) {
						if (v.mParsedAd != null) {
							// Durations are parsed as integers and added, so "15" and "30" give
							// 45; a non-numeric duration throws NumberFormatException out of
							// startCues.
							this.totalAdDurationMs += Integer.parseInt(v.mParsedAd.getDuration());
						}
					}
				}
			}

			// The total reaches the ad player only when the first blocking cue resolves to a VAST
			// or video ad.
			if ((PlayerState.ADS_VAST == resolveCueType() ||
					PlayerState.ADS_VIDEO == resolveCueType()) && adsPlayer != null) {
				long totalAdTime = this.totalAdDurationMs;
				this.adsPlayer.totalAdDuration = totalAdTime;
			}
		}

		// when a truex ad is offered the last cue is left out of the count
		if (this.shouldOfferTruex(this.cues)) {
			// shouldOfferTruex returns true only for a non-empty list, so this is at least 0; for
			// example, 3 cues give 2.
			this.lastCueIndex = this.cues.size() - 1;
		} else {
			// Without an offer the index equals the count: 3 cues give 3, and an empty list gives
			// 0.
			this.lastCueIndex = this.cues.isEmpty() ? 0 : this.cues.size();
		}

		// Cues run in list order; log, loop, interaction and reference-object cues go on to the
		// next cue, while ad, poll and product-offering cues return and leave the rest
		// unprocessed.
		for(final Cue cue : cues) {

			final String cueType = cue.getCueType();

			// Cues without a type are skipped, and so are types not matched below.
			if (cueType == null)
				continue;

			switch (cueType) {


				case "log": {
					Timber.d("Start Cue: Log %s", cue);
					final PlaybackPresenter host = (PlaybackPresenter) this.adsHost;
					Timber.d("onStartLog");
					Stream packages = java8.util.stream.StreamSupport.stream(cue.getPackages());
					// Only packages of the request type become log entries, and each one is handed
					// to a CueLogConsumer for the host.
					java8.util.function.Predicate isRequest = (java8.util.function.Predicate<CODESContentObject>) ObjectType.CUE_PACKAGE_REQUEST::isTypeFor;
					Stream requests = ((Stream) packages).filter(isRequest);
					Stream logEntries = ((Stream) requests).map(CueRequestFunction.instance);
					((Stream) logEntries).forEach(new CueLogConsumer(host));
					break;
				}

				case "ad": {

					// The state comes from the first blocking cue of the whole list, not
					// necessarily this cue; if it is null, the loop still stops without a
					// hand-over.
					final PlayerState playerType = this.resolveCueType();

					if (playerType != null) {
						final PlaybackPresenter host = (PlaybackPresenter) this.adsHost;
						Timber.d("onStartAds");
						// Content is paused before the host switches to the ad item.
						if (host.playbackController.isPlaying()) {
							host.playbackController.pause();
						}
						host.tryUpdatePlaybackItem(playerType);
					}
					return;
				}

				case "poll": {

					Timber.d("Start Cue : Poll %s", cue);
					final PlaybackPresenter host = (PlaybackPresenter) this.adsHost;
					Timber.d("onStartPool");
					if (host.playbackController.isPlaying()) {
						host.playbackController.pause();
					}
					// Hands over to the poll state whatever the cue's child type is.
					host.tryUpdatePlaybackItem(PlayerState.POLL);
					return;
				}
				case "loop": {

					// A cue typed "loop" must be a Loop instance, or this cast throws
					// ClassCastException.
					final Loop loop = (Loop) cue;

					Timber.d("Start Cue : Loop %s", loop);
					Timber.d("onStartLoop");
					Uri linkUri = loop.getLinkUri();
					Timber.d("runLocalCue");
					// The loop's link is routed, and processing then moves on to the next cue.
					Router.routeUri(linkUri);
					break;
				}

				case "user_interaction": {

					Timber.d("Start Cue : Interaction %s", cue);
					final PlaybackPresenter host = (PlaybackPresenter) this.adsHost;
					Timber.d("onStartInteraction");
					PlayerView view = host.playbackController.playerView;
					// Without a player view, the interaction cue is ignored.
					if (view != null) {
						Stream packages = java8.util.stream.StreamSupport.stream(cue.getPackages());
						Stream interactions = ((Stream) packages).map(InteractionCastFunction.instance);
						java8.util.stream.Collector toList = Collectors.toList();
						List list = (List) ((Stream) interactions).collect(toList);
						// An empty interaction list hides the layout; otherwise it is shown.
						view.interactionLayout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
						InteractionLayout layout = view.interactionLayout;
						// Items are replaced, not appended, so earlier interactions are gone
						// before refresh redraws.
						layout.items.clear();
						layout.items.addAll(list);
						layout.actionHandler = java8.util.Optional.ofNullable(InteractionActionHandler.instance);
						layout.refresh();
					}
					break;
				}

				case "product_offering": {
					Timber.d("Start Cue : Product Offering %s", cue);
					final PlaybackPresenter host = (PlaybackPresenter) this.adsHost;
					Timber.d("onStartProductOffering");
					if (host.playbackController.isPlaying()) {
						host.playbackController.pause();
					}
					host.tryUpdatePlaybackItem(PlayerState.PRODUCT_OFFERING);
					// Only this branch disables its cue; the other cue types leave theirs enabled.
					cue.disable();
					return;
				}

				case "reference_object": {

					Timber.d("Start Cue: ReferenceObject %s", cue);
					final PlaybackPresenter host = (PlaybackPresenter) this.adsHost;
					Timber.d("onStartReferenceObject");

					// Nothing is shown when the host has no playback listener.
					Object view = host.playbackListener.orElse(null);
					if (view != null) {
						PlaybackView playbackView = (PlaybackView) view;
						// Only the first package is shown, and the rest are ignored.
						if (!cue.getPackages().isEmpty()) {
							playbackView.showReferenceObject((CODESContentObject) cue.getPackages().get(0));
						}
					}
					break;
				}

			}
		}
	}

	public void resetTimers() {

		// Each countdown is cancelled, zeroed and nulled only while it runs, so a second call
		// leaves them untouched.
		if (staticTimer.timer != null) {
			staticTimer.timer.cancel();
			staticTimer.remaining 	= 0;
			staticTimer.timer 	= null;
		}

		if (pollTimer.timer != null) {
			pollTimer.timer.cancel();
			pollTimer.remaining 	= 0;
			pollTimer.timer 	= null;
		}

		// The ad player's timer is cancelled every time, whether or not the countdowns ran.
		adsPlayer.cancelTimer();

	}
	// endregion


	// region :: PlaybackSessionListener

	@Override
	public void onCuesLoaded(boolean autoStart, List<Cue> cues) {
		// autoPlay is set before the cues run, so it is already in place for any ad cue they
		// start.
		this.adsPlayer.autoPlay = autoStart;
		this.startCues(cues);
	}

	@Override
	public void onCuesAdded(List<Cue> cues) {
		// Added or updated lists replace the current list rather than merging with it.
		this.startCues(cues);
	}

	@Override
	public void onCuesUpdated(List<Cue> cues) {
		this.startCues(cues);
	}

	@Override
	public void onDeeplink(Intent deeplink) {
	}

	/**
	 * Every finished cue makes the host clear its cues.
	 */
	@Override
	public void onCueComplete() {
		((PlaybackPresenter) adsHost).clearCues();
	}

	@Override
	public void onSessionEnded() {
	}


	@Override
	public void onCuesReady() {
		if (!this.readyNotified) {
			((PlaybackPresenter) adsHost).clearCues();
			readyNotified = true;
		}
	}

	@Override
	public void onAllCuesCompleted() {

		Timber.d("onAllCuesCompleted");

		// The flag is cleared first, so a second call in a row does nothing.
		if (completionPending) {
			completionPending = false;
			((PlaybackPresenter) adsHost).clearCues();
			totalAdDurationMs = 0;
		}
	}

	@Override
	public void onSessionStarted() {
	}
	// endregion

	// region :: TIMER LISTENERS

	/**
	 * Poll timer listener
	 */
	public PollCountdown.PollTimerListener pollTimerListener = new PollCountdown.PollTimerListener() {
		// Remaining milliseconds are truncated to whole seconds, so 4999 ms shows as 4.
		@Override
		public void onPollTimerTick(long millisUntilFinished) {
			((PlaybackPresenter) adsHost).updateAdsCounter((int) (millisUntilFinished / 1000L));
		}

		@Override
		public void onPollTimerFinished() {
			// When the choice window ends without a choice, the first ad of the cue is played.
			((PlaybackPresenter) adsHost).setTrackIndex(0);
		}
	};

	/**
	 * Static ad counter listener
	 */
	public StaticAdCountdown.StaticTimerListener staticTimerListener = new StaticAdCountdown.StaticTimerListener(){
		// Uses the same truncating conversion as the poll countdown, so 1500 ms shows as 1.
		@Override
		public void onStaticTimerTick(long millisUntilFinished) {
			((PlaybackPresenter) adsHost).updateAdsCounter((int) (millisUntilFinished / 1000L));
		}

		// When the static ad's time runs out, the host dismisses it.
		@Override
		public void onStaticTimerFinished() {
			((PlaybackPresenter) adsHost).dismiss();
		}
	};

	/**
	 * Ad timer listener
	 */
	public AdPlayer.AdTimerListener adTimerListener = new AdPlayer.AdTimerListener() {
		// Passes the ad player's loading-screen visibility straight to the host.
		@Override
		public void onUpdateLoadingScreen(boolean visible) {
			((PlaybackPresenter) adsHost).updateLoadingScreen(visible);
		}
	};

	// endregion



}
