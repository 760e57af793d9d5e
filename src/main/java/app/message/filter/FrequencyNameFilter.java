/*
 * Matches a message frequency whose enum name, lowercased, equals the stored name exactly. The
 * stored name therefore has to be lowercase: UNKNOWN matches "unknown" but not "Unknown".
 */
package app.message.filter;

import com.prinorix.entity.message.Message;

import java8.util.function.Predicate;

public final class FrequencyNameFilter implements Predicate {

    public final String frequencyName;

    @Override
    public boolean test(Object o) {
        final Message.Frequency frequency = (Message.Frequency) o;
        Message.Frequency unknown = Message.Frequency.UNKNOWN;
        return frequency.name().toLowerCase().equals(frequencyName);
    }

    public FrequencyNameFilter(final String frequencyName) {
        this.frequencyName = frequencyName;
    }
}
