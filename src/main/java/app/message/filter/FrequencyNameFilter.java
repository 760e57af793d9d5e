package app.message.filter;

import com.prinorix.entity.message.Message;

import j.a.j0.n_2;

/**
 * Matches a frequency by its lower-cased enum name.
 */
public final class FrequencyNameFilter implements n_2 {

    public final String frequencyName;

    @Override
    public boolean test(Object o) {
        final Message.Frequency frequency = (Message.Frequency) o;
        Message.Frequency unknown = Message.Frequency.UNKNOWN;
        // frequencyName must already be lower case to match.
        return frequency.name().toLowerCase().equals(frequencyName);
    }

    public FrequencyNameFilter(final String frequencyName) {
        this.frequencyName = frequencyName;
    }
}
