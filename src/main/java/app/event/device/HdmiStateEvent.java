package app.event.device;

/**
 * Event carrying the HDMI connection state: 0 when unplugged, 1 when plugged.
 */
public class HdmiStateEvent {
    public final int state;

    public HdmiStateEvent(int state) {
        this.state = state;
    }
}
