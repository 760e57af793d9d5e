/*
 * Carries one poll choice in a final field set at construction.
 */
package app.event;

import com.prinorix.entity.cues.PollChoice;

public class PollChoiceHolder {
    public final PollChoice choice;

    public PollChoiceHolder(PollChoice choice) {
        this.choice = choice;
    }
}
