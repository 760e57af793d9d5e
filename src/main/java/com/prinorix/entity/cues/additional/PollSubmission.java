/*
 * Serializable, immutable record of one poll answer: the poll, the chosen PollChoice and the
 * content object it belongs to.
 */
package com.prinorix.entity.cues.additional;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.Poll;
import com.prinorix.entity.cues.PollChoice;

import java.io.Serializable;

public class PollSubmission implements Serializable {

    private final Poll poll;
    private final PollChoice pollChoice;
    private final CODESContentObject contentObject;

    /**
     * No argument is checked, so any of the three may be null. Serializing works only if the
     * referenced objects are themselves serializable.
     */
    public PollSubmission(Poll poll, PollChoice pollChoice, CODESContentObject contentObject) {
        this.poll = poll;
        this.pollChoice = pollChoice;
        this.contentObject = contentObject;
    }

    public CODESContentObject getContentObject() {
        return contentObject;
    }

    public Poll getPoll() {
        return poll;
    }

    public PollChoice getPollChoice() {
        return pollChoice;
    }
}
