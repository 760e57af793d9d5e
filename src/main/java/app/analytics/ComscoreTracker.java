/*
 * Drives comScore through an order of calls: showError registers the publisher and marks the
 * tracker ready, start launches Analytics and creates the StreamingAnalytics object, resume opens
 * a playback session, playVideo attaches content metadata, and the other overrides forward play,
 * pause, buffer, seek, ad and end notifications. Every override first checks isActive, which reads
 * the COPPA flag from remote config on each call, so switching that flag on silences the tracker
 * at once. Calls needing the streaming object also check hasSession and are skipped with a warning
 * while it is null.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.comscore.streaming.AdvertisementMetadata;
import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;
import com.estrellatv.R;

import app.config.RemoteConfig;
import app.playback.ConfigLoader;
import timber.log.Timber;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports playback and ad events to comScore streaming analytics.
 */
public class ComscoreTracker implements PlayerControls {

	/**
	 * Null until start succeeds; hasSession gates every streaming call on it.
	 */
	public StreamingAnalytics streamingAnalytics;
	public final Context context;
	/**
	 * ready and configured are set only by showError; configured also stops the publisher from
	 * being registered twice.
	 */
	public boolean ready = false;
	public boolean configured = false;
	/**
	 * Set by release when a session ends; resume reads it to decide whether the previous session
	 * still needs ending.
	 */
	public boolean sessionEnded = false;

	// Kept so that ad metadata can refer to the content being played.
	public ContentMetadata contentMetadata;

	public ComscoreTracker(Context context) {
		Timber.i("initialized");
		this.context = context;
	}

	@Override
	public void pause() {
		if (isActive() && hasSession()) {
			Timber.i("Pause player");
			streamingAnalytics.notifyPause();
		}
	}

	/**
	 * Sends a view event with the stream name as ns_category, using an empty string when the name
	 * is null or empty; it goes through the static Analytics API rather than the streaming object.
	 */
	@Override
	public void setSource(String streamName) {
		if (isActive() && hasSession()) {
			Map<String, String> labels = new HashMap<>();
			Timber.i("Notify view event: : %s", streamName);
			if (TextUtils.isEmpty(streamName)) {
				labels.put("ns_category", "");
			} else {
				labels.put("ns_category", streamName);
			}
			Analytics.notifyViewEvent(labels);
		}
	}

	@Override
	public void resume() {
		if (!isActive()) {
			return;
		}
		if (streamingAnalytics != null) {
			// End the previous session if its content was not released.
			if (!sessionEnded && contentMetadata != null) {
				release();
			}
			// The new session starts without content metadata, so playVideo must run again before
			// saveProgress can build ad metadata.
			streamingAnalytics.createPlaybackSession();
			sessionEnded = false;
			contentMetadata = null;
			Timber.i("create playback session");
		} else {
			Timber.w("comscore is not started");
		}
	}

	/**
	 * Reports play through notifyPlay and marks the session as not ended.
	 */
	@Override
	public void stop() {
		if (isActive() && hasSession()) {
			Timber.i("Start Playing");
			streamingAnalytics.notifyPlay();
			sessionEnded = false;
		}
	}

	@Override
	public void seekTo(long position) {
		if (isActive() && hasSession()) {
			// The position is set before notifyPlay so the play event starts from it.
			streamingAnalytics.startFromPosition(position);
			Timber.i("Start From Position : %s", position);
			streamingAnalytics.notifyPlay();
		}
	}

	/**
	 * Forwards a buffer-start notification; previous sends the matching buffer-stop.
	 */
	@Override
	public void skipForward() {
		if (isActive() && hasSession()) {
			Timber.i("Start buffering");
			streamingAnalytics.notifyBufferStart();
		}
	}

	/**
	 * Forwards a seek-start notification; seekTo follows up with startFromPosition and notifyPlay.
	 */
	@Override
	public void next() {
		if (isActive() && hasSession()) {
			Timber.i("Start Seeking");
			streamingAnalytics.notifySeekStart();
		}
	}

	@Override
	public void previous() {
		if (isActive() && hasSession()) {
			Timber.i("Stop buffering");
			streamingAnalytics.notifyBufferStop();
		}
	}

	/**
	 * Builds ad metadata tied to the current content, so playVideo must have run since the last
	 * resume or release; otherwise it only logs a warning. adType must not be null, since a switch
	 * on a null String throws.
	 */
	@Override
	public void saveProgress(String adType, long adLength) {
		if (isActive()) {
			if (contentMetadata != null) {
				AdvertisementMetadata.Builder builder = new AdvertisementMetadata.Builder();
				int mediaType;
				// mid_roll maps to 212 and post_roll to 213; any other value, such as pre_roll,
				// falls to 211.
				switch (adType) {
					case "mid_roll":
						mediaType = 212;
						break;
					case "post_roll":
						mediaType = 213;
						break;
					default:
						mediaType = 211;
					}

				Timber.i("Adtype %s", mediaType);
				AdvertisementMetadata advertisementMetadata = builder
						.mediaType(mediaType)
						.length(adLength)
						.relatedContentMetadata(contentMetadata)
						.build();
				// The metadata is built even without a session but is sent only when one exists.
				if (hasSession()) {
					streamingAnalytics.setMetadata(advertisementMetadata);
				}
			} else {
				Timber.w("Content metadata is not initialized");
			}
		}
	}

	/**
	 * Ends the session and clears contentMetadata, so a later saveProgress warns until playVideo
	 * runs again.
	 */
	@Override
	public void release() {
		if (isActive() && hasSession()) {
			Timber.i("End playback");
			streamingAnalytics.notifyEnd();
			sessionEnded = true;
			contentMetadata = null;
		}
	}

	/**
	 * getVideoType must not return null, as it is dereferenced right away.
	 */
	@Override
	public void playVideo(Video video) {
		if (!isActive()) {
			return;
		}
		if (hasSession()) {
			String videoType = video.getVideoType();
			// Episode and feature match in any case, and live or linear streams also count as
			// complete content.
			boolean isCompleteContent = videoType.equalsIgnoreCase("episode") ||
				videoType.equalsIgnoreCase("feature") ||
				video.isLive() ||
				video.checkVideoType("linear");
			boolean isAudio = ObjectType.AUDIO.isTypeFor(video);
			long duration = 0L;
			// Live and linear streams report length 0; on-demand length is getDuration times 1000,
			// so 95 becomes 95000, and the long cast comes first so large values do not overflow
			// int.
			if (!video.isLive() && !video.checkVideoType("linear")) {
				duration = (long)video.getDuration()*1000;
			}

			// This check is case-sensitive, unlike the one above: a type of "Episode" is
			// classified complete but gets the metadata with "*null" episode fields.
			if (videoType.equals("episode")) {
				contentMetadata = new ContentMetadata.Builder()
					.mediaType(mediaTypeOf(video))
					.uniqueId(video.getPrimaryId())
					.length(duration)
					.dictionaryClassificationC3(context.getString(R.string.app_name).toLowerCase())
					.dictionaryClassificationC4("*null")
					.dictionaryClassificationC6("*null")
					.stationTitle(context.getString(R.string.app_name))
					.publisherName(context.getString(R.string.app_name))
					.programTitle(video.getParentName())
					.episodeTitle(video.getName())
					.episodeNumber(video.getEpisodeNum())
					.episodeSeasonNumber(video.getSeasonNum())
					.genreName("Movies")
					.classifyAsCompleteEpisode(isCompleteContent)
					.classifyAsAudioStream(isAudio)
					.build();
			} else {
				contentMetadata = new ContentMetadata.Builder()
					.mediaType(mediaTypeOf(video))
					.uniqueId(video.getPrimaryId())
					.length(duration)
					.dictionaryClassificationC3("*null")
					.dictionaryClassificationC4("*null")
					.dictionaryClassificationC6("*null")
					.stationTitle(context.getString(R.string.app_name))
					.publisherName(context.getString(R.string.app_name))
					.programTitle(video.getName())
					.episodeTitle("*null")
					.episodeNumber("*null")
					.episodeSeasonNumber("*null")
					.genreName("Movies")
					.classifyAsCompleteEpisode(isCompleteContent)
					.classifyAsAudioStream(isAudio)
					.build();
			}
			// The stored contentMetadata is later used by saveProgress as the ad's related
			// content.
			streamingAnalytics.setMetadata(contentMetadata);
			Timber.i("Set Content Metadata");
		}
	}

	/**
	 * Registers the publisher once, skipping when COPPA is on, the publisher id is empty or setup
	 * already ran; it must precede start, which does nothing until ready is true.
	 */
	@Override
	public void showError(String publisherId, String applicationName) {
		if (isOptedOut()) return;
		if (TextUtils.isEmpty(publisherId) || configured) return;
		Timber.i("Setup");

		Map<String, String> labels = new HashMap<>();
		// The component's storage is cast to AdIdentifierStore; its getDnt returns "0" before any
		// lookup, so cs_ucfr defaults to "1".
		String dnt = ((AdIdentifierStore)App.instance.component.getStorage()).getDnt();
		// The flag is inverted: dnt "1" gives cs_ucfr "0", dnt "0" gives "1", and any other value
		// adds no label.
		if (!TextUtils.isEmpty(dnt) && dnt.equals("1")) {
			labels.put("cs_ucfr", "0");
		} else if (!TextUtils.isEmpty(dnt) && dnt.equals("0")) {
			labels.put("cs_ucfr", "1");
		}
		PublisherConfiguration publisherConfiguration = new PublisherConfiguration.Builder()
			.publisherId(publisherId)
			.persistentLabels(labels)
			.build();
		Analytics.getConfiguration().addClient(publisherConfiguration);
		if (!TextUtils.isEmpty(applicationName)) {
			Analytics.getConfiguration().setApplicationName(applicationName);
		}
		this.configured = true;
		this.ready = true;
	}

	/**
	 * Reads remote config on each call and treats a missing config as not opted out.
	 */
	public final boolean isOptedOut() {
		return ConfigLoader.serviceStream()
			.map(RemoteConfig::isCoppaEnabled)
			.orElse(false);
	}

	// Live and linear streams use 113; on-demand uses 112 above ten minutes, else 111.
	public final int mediaTypeOf(Video video) {
		if (video.isLive() || video.checkVideoType("linear")) {
			return 113;
		} else {
			// For example, getDuration 600 gives 10.0, not above ten, so 111; 660 gives 11.0 and
			// 112.
			return video.getDuration()/60D > 10D
					? 112
					: 111;
		}
	}

	/**
	 * Opt-out is checked before ready, so COPPA overrides a completed setup.
	 */
	public final boolean isActive() {
		if (isOptedOut()) {
			return false;
		}
		return ready;
	}

	/**
	 * Logs a warning whenever it returns false, so calls skipped before start show up in logs.
	 */
	public final boolean hasSession() {
		if (streamingAnalytics == null) {
			Timber.w("comscore is not started");
			return false;
		}
		return true;
	}

	/**
	 * Each call that gets through creates a fresh StreamingAnalytics, replacing any earlier one
	 * and its session.
	 */
	@Override
	public void start() {
		if (!isActive()) {
			return;
		}
		if (configured) {
			Timber.i("Start");
			Analytics.start(context);
			streamingAnalytics = new StreamingAnalytics();
		} else {
			Timber.w("ComScore is not initialized yuet");
		}
	}
}
