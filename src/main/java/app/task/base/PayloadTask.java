package app.task.base;

import app.instance.api.InstanceApi;

/**
 * Unit of work bound to the instance that owns it.
 */
public abstract class PayloadTask {
    public final InstanceApi owner;

    /**
     * The owner is fixed at construction; payload tasks cast it to Settings to reach shared
     * consent state.
     */
    public PayloadTask(InstanceApi owner) {
        this.owner = owner;
    }

    public abstract void execute();
}
