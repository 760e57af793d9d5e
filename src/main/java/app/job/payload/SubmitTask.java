/*
 * Runnable that saves a task's consent through the given provider and then attaches that provider
 * to the owner's consent store. It does each of these only while the owner is not stopped.
 */
package app.job.payload;

import consent.ConsentProvider;
import app.consent.ConsentStore;
import app.task.base.Settings;

public final class SubmitTask implements Runnable {
    public final ConsentPayloadTask task;
    public final ConsentProvider callback;

    public SubmitTask(ConsentPayloadTask task, ConsentProvider callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        // If the owner has already stopped, the consent is not saved and the provider is not
        // attached.
        if (!((Settings) task.owner).isStopped()) {
            callback.saveConsent(task.request.context, task.consent);

            // The owner may have stopped while the consent was being saved
            if (!((Settings) task.owner).isStopped()) {
                ((ConsentStore) ((Settings) task.owner).getConsentStore()).attach(callback);
            }
        }
    }
}
