/*
 * Holds a RadioService and the intent that started it; start gives the service a player from the
 * cast session's createPlaybackHandle and only then passes the stored intent to the service's
 * start.
 */
package app.radio;

import android.content.Intent;

import com.prinorix.app.App;
import com.prinorix.radio.RadioService;

public final class ServiceStarter implements RadioPlayer.PlayerObserver {

    public final RadioService service;
    public final Intent intent;

    public ServiceStarter(RadioService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    public final void start() {
        this.service.player = App.instance.component.getCastSession().createPlaybackHandle(this.service);
        this.service.start(this.intent);
    }
}
