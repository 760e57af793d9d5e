package cast.connect;

public final class PositionPoller implements Runnable {
    public final CastPlayer poller;

    public PositionPoller(CastPlayer poller) {
        this.poller = poller;
    }

    /** Requests the current position when media is active and the device supports it. */
    @Override
    public final void run() {
        CastPlayer player = this.poller;
        // All three checks are needed; without active media or control there is nothing to query.
        if (player.launchSession != null && player.mediaControl != null
                && player.capabilities.hasCapability("MediaControl.Position")) {
            player.mediaControl.getPosition(player.positionListener);
        }
    }
}
