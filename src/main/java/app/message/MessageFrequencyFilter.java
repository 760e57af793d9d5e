package app.message;

import com.prinorix.entity.message.Message;

import java8.util.function.Function;

/**
 * A {@link Function} that maps a {@link com.prinorix.entity.message.Message.MessageConfiguration}
 * to a {@link Boolean} based on if the message has never run or its frequency should trigger.
 */
public final class MessageFrequencyFilter implements Function<Message.MessageConfiguration, Boolean> {

	public final MessageManager manager;

	public MessageFrequencyFilter(final MessageManager manager) {
		this.manager = manager;
	}

	@Override
	public Boolean apply(final Message.MessageConfiguration configuration) {
		// Result unused; the frequency is evaluated by shouldFire.
		Message.Frequency
				.fromName(configuration.getFrequency());

		// -1 marks a configuration that has never run, so it always passes.
		return configuration.getLastExecuted() == -1L ||
				Message.Frequency.shouldFire(configuration);
	}
}
