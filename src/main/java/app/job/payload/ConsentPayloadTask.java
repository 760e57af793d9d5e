package app.job.payload;

import app.instance.api.InstanceApi;
import app.task.base.PayloadTask;
import app.tracking.ids.AdIdMarker;
import tracker.state.AppState;

/**
 * Hands a consent to the instance: run, it flushes the consent to the provider the instance
 * holds.
 */
public final class ConsentPayloadTask extends PayloadTask {

    public final AppState request;
    public final AdIdMarker consent;

    public ConsentPayloadTask(InstanceApi owner, AppState request, AdIdMarker consent) {
        super(owner);
        this.request = request;
        this.consent = consent;
    }

    @Override
    public void execute() {
        new FlushTask(this).run();
    }
}
