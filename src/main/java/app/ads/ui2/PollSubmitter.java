/*
 * Holds one poll submission from construction and passes it to submitPoll on whichever ad request
 * manager it is given.
 */
package app.ads.ui2;

import com.prinorix.entity.cues.additional.PollSubmission;

import app.playback.AdRequestManager;

import java8.util.function.Consumer;

final class PollSubmitter implements Consumer<AdRequestManager> {
    private final PollSubmission it;

    PollSubmitter(PollSubmission it) {
        this.it = it;
    }

    @Override
    public void accept(AdRequestManager adRequestManager) {
        adRequestManager.submitPoll(it);
    }
}
