/*
 * Reads echoed request headers from a network response and stores two values on the App instance:
 * the viewer country in lower case and the first forwarded address. It then posts the parsed
 * content on the default EventBus.
 */
package app.playback;

import android.text.TextUtils;

import app.event.DumpHeadersHolder;
import app.network.MessagesListener;
import app.network.ResponseResult;

import com.prinorix.app.App;
import com.prinorix.network.content.DumpHeadersContent;

import org.greenrobot.eventbus.EventBus;

public final class HeadersHandler implements MessagesListener {

    public static final HeadersHandler INSTANCE = new HeadersHandler();

    @Override
    public final void onResponse(final ResponseResult result) {

        DumpHeadersContent content = null;
        // Any exception is swallowed. If it comes from getOrThrow or the cast, content stays null
        // and subscribers receive a holder with null.
        try {
            content = (DumpHeadersContent) result.getOrThrow();
            if (content != null && content.getHeaders() != null) {
                if (!TextUtils.isEmpty(content.getHeaders().getViewerCountry())) {
                    App.instance.networkCountry = content.getHeaders().getViewerCountry().toLowerCase();
                }

                // the first X-Forwarded-For address is the remote IP
                if (!TextUtils.isEmpty(content.getHeaders().getXForwarderFor())) {
                    // The split is on exactly a comma plus a space, so for two hops only the part
                    // before the first separator is kept; an empty first part leaves remoteIp
                    // unchanged.
                    String[] xForwards = content.getHeaders().getXForwarderFor().split(", ");
                    if (xForwards.length > 0) {
                        String remoteIP = xForwards[0];
                        if (!remoteIP.isEmpty()) {
                            App.instance.remoteIp = remoteIP;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // posted even when the headers could not be read
        EventBus.getDefault().post(new DumpHeadersHolder(content));
    }
}
