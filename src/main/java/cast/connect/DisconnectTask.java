/*
 * A Runnable that calls disconnect() on its host's session when it runs.
 */
package cast.connect;

public final class DisconnectTask implements Runnable {
    public final CastSessionImpl.CastSessionHost owner;

    public DisconnectTask(CastSessionImpl.CastSessionHost owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.session.disconnect();
    }
}
