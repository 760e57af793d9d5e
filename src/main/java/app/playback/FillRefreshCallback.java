/*
 * Forwards a network response to the manager's handleResponse, together with the refresh flag
 * captured when this callback was built.
 */
package app.playback;

import app.network.MessagesListener;
import app.network.ResponseResult;

public final class FillRefreshCallback implements MessagesListener {

    public final AdRequestManager manager;
    public final boolean refresh;

    public FillRefreshCallback(AdRequestManager manager, boolean refresh) {
        this.manager = manager;
        this.refresh = refresh;
    }

    @Override
    public final void onResponse(final ResponseResult result) {
        manager.handleResponse(result, refresh);
    }

}
