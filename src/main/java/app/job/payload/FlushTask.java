/*
 * Runnable that saves a task's consent through whichever provider the owner's consent holder
 * currently has. It reads that provider under the holder's lock, lets it save the consent for the
 * request context, and then releases it back to the holder.
 */
package app.job.payload;

import consent.ConsentProvider;
import app.task.base.ConsentHolder;
import app.task.base.Settings;

public final class FlushTask implements Runnable {
    public final ConsentPayloadTask task;

    public FlushTask(ConsentPayloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Hands the consent to the currently held provider, if any, and releases it
        ConsentHolder holder = ((Settings) task.owner).getConsentHolder();
        synchronized (holder) {
            ConsentHolder inner = ((Settings) task.owner).getConsentHolder();
            final ConsentProvider handler;
            // Java monitors are reentrant, so if the getter returns the same holder, this nested
            // lock does not block.
            synchronized (inner) {
                handler = inner.current;
            }
            // A null provider means nothing is saved or released.
            if (handler != null) {
                handler.saveConsent(task.request.context, task.consent);
                ((Settings) task.owner).getConsentHolder().release(handler);
            }
        }
    }
}
