package app.message;

import android.os.Handler;

import com.prinorix.entity.message.Message;
import com.prinorix.network.content.InitialConfigurationContent;

import app.event.InitialConfigHolder;
import app.event.MessageHolder;
import app.media.MessageConfigMapToken;
import app.media.MessageConfigMapTypeToken;
import app.media.PreferencesHelper;
import app.playback.access.UserSession;

import java8.util.function.Consumer;
import java8.util.stream.Stream;
import java8.util.Optional;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * Singleton class that queues messages and decides whether to show them.
 * <p>
 * Messages are packaged with a preference context. Message configurations are stored
 * locally via our {@link PreferencesHelper}.
 */
public final class MessageManager {

	/**
	 * Eagerly created, so preferences must be readable when the class loads.
	 */
	private static final MessageManager INSTANCE = new MessageManager();

	private Queue<Message> messageQueue = new LinkedList<>();

	private long sessionStartTimestamp = System.currentTimeMillis();

	// The map of contexts to message configurations received from the server.
	private final Map<String, Message.MessageConfiguration> contextConfigurations;
	// The map of message ids to frequency configurations persisted locally.
	private final Map<String, Message.MessageConfiguration> messageConfigurations;

	private boolean enabled = false;

	/**
	 * The context map is read from the "config" preference, the message map from
	 * "message_configurations".
	 */
	public MessageManager() {
		// Deserialize the map of message information from the shared preferences.
		this.contextConfigurations = PreferencesHelper.gson.fromJson(
				PreferencesHelper.getConfigPrefs().getString("config", "{}"),
				new MessageConfigMapToken().getType());

		this.messageConfigurations = PreferencesHelper.gson.fromJson(
				PreferencesHelper.getConfigPrefs().getString("message_configurations", "{}"),
				new MessageConfigMapTypeToken().getType());
	}

	public static MessageManager getInstance() {
		return INSTANCE;
	}

	public void addMessage(Message message) {
		Timber.d("AddMessage: %s", message);
		// A message still waiting is queued once, though each season of its show brings it again.
		for (Message queued : messageQueue) {
			if (queued.getId().equals(message.getId())) {
				return;
			}
		}
		messageQueue.offer(message);
	}

	public void checkMessages() {
		Timber.d("CheckMessages %s", messageQueue.size());

		// Runs on the looper of the calling thread, so the caller needs a Looper; each call
		// handles at most one queued message.
		new Handler().postDelayed(() -> {
			Message message = messageQueue.poll();
			if (message != null) {
				handleMessage(message);
			}
		}, 500L);
	}

	public long getSessionStartTimestamp() {
		return sessionStartTimestamp;
	}

	public void resetSessionStart() {
		this.sessionStartTimestamp = System.currentTimeMillis();
	}

	/**
	 * Return whether or not the provided context should display its message based on the
	 * frequency provided by the server. If no configuration exists for the context,
	 * false will be returned.
	 *
	 * @param context The preference context of the message.
	 * @return Whether or not this message should be displayed.
	 */
	public boolean shouldShow(String context) {
		// False while disabled or when the context has no configuration.
		return enabled && Optional.ofNullable(contextConfigurations.get(context))
				.map(new MessageFrequencyFilter(this))
				.orElse(false);
	}

	/**
	 * Internally processes the message and determines whether it should be displayed to the
	 * user based on its currently saved frequency.
	 *
	 * @param message A non-null {@link Message} to process.
	 */
	public final void handleMessage(Message message) {
		// The context timestamp is updated even if the message is not shown afterwards.
		Message.MessageConfiguration mostRecentContext = Optional.ofNullable(contextConfigurations.get(
				message.getContext())).orElse(null);

		if (mostRecentContext != null) {
			mostRecentContext.setLastExecuted(new Date().getTime());
			saveConfigurations();
		}

		final boolean shouldShow;
		final String messageId = message.getId();
		final Message.MessageConfiguration storedMessageConfig = messageConfigurations.get(messageId);

		// A message seen before fires only when its frequency allows it; the first sight always
		// shows it.
		if (storedMessageConfig != null) {
			shouldShow = Message.Frequency.shouldFire(storedMessageConfig);
		} else {
			final Message.MessageConfiguration configuration = new Message.MessageConfiguration(
					message.getFrequency());
			final String id = message.getId();

			// Add the current message id to the configuration.
			messageConfigurations.put(id, configuration);

			// Save the updated configuration.
			saveConfigurations();

			shouldShow = true;
		}

		// Messages with a pre-roll are suppressed for premium users.
		final boolean canShow = message.getCues() == null || !message.getCues().hasPreRoll()
				|| !UserSession.isPremium();

		if (shouldShow && canShow) {
			// First-time messages keep their unset lastExecuted, so they stay unset after showing.
			if (storedMessageConfig != null) {
				storedMessageConfig.setLastExecuted(new Date().getTime());
			}
			// Save the updated configuration.
			saveConfigurations();

			EventBus.getDefault().post(new MessageHolder(message));
		}
	}

	public final void saveConfigurations() {
		PreferencesHelper.setMessageConfig(contextConfigurations);

		final String serializedData = PreferencesHelper.gson.toJson(messageConfigurations);
		PreferencesHelper.getConfigPrefs().edit()
				.putString("message_configurations", serializedData)
				.apply();
	}

	/**
	 * Invoked when the initial configuration is loaded.
	 *
	 * @param holder The initial configuration holder.
	 */
	@Subscribe()
	public void onInitialConfigLoaded(InitialConfigHolder holder) {
		InitialConfigurationContent config = holder.config;

		if (config == null) return;

		Map<String, String> messages = config.getMessagesOn();
		// An empty map disables every message until a later config enables it again.
		if (messages.isEmpty()) {
			// An empty map of messages disables messages.
			this.enabled = false;
		} else {
			// Build a message configuration for each message context received.
			for (Map.Entry<String, String> entry : messages.entrySet()) {
				String context = entry.getKey();
				String frequency = entry.getValue();

				// Convert the frequency to a message configuration.
				Message.MessageConfiguration configuration = new Message.MessageConfiguration(frequency);

				// An existing context keeps its lastExecuted unless its frequency changes,
				// compared case-insensitively.
				if (!contextConfigurations.containsKey(context)
						|| !contextConfigurations.get(context).getFrequency().equalsIgnoreCase(frequency)) {
					contextConfigurations.put(context, configuration);
				}
			}

			// remove any configurations that weren't received in the config response
			Stream keys = java8.util.stream.StreamSupport.stream(new ArrayList<>(contextConfigurations.keySet()));
			((Stream) keys).forEach((Consumer<String>) key -> { if(!messages.containsKey(key)) contextConfigurations.remove(key); });


			// Update the map of contextConfigurations
			PreferencesHelper.setMessageConfig(contextConfigurations);

			// Messages are only enabled after a config with at least one message context has been
			// loaded.
			this.enabled = true;
		}
	}
}
