/*
 * Receives the response to a VAST wrapper request made for an AdRequestManager. On failure it
 * lowers the manager's pending count, never below zero, and notifies the callback. On success it
 * converts the XML to JSON and hands it to AdRequestManager.processWrapper with the parser and
 * callback.
 */
package app.playback;

import app.bootstrap.AppConstants;
import app.network.ApiCallbacks;
import app.core.util.json.JsonMap;
import app.xml.XmlConverter;

import timber.log.Timber;

public class VastWrapperListener implements ApiCallbacks.ResponseCallback {
    public final AdRequestManager host;
    public final AdRequestManager.VastCallback callback;
    public final JsonMap parser;

    public VastWrapperListener(final AdRequestManager host, final Object sections, final AdRequestManager.VastCallback callback, final JsonMap parser) {
        this.host = host;
        this.callback = callback;
        this.parser = parser;
    }

    @Override
    public void onError(final int code, final String url, final String responseString) {
        Timber.i("VAST Preprocessor - Wrapper Failed to Respond. Decrementing Count...");
        if (host.pendingCount > 0)
            host.pendingCount--;
        host.notifyCallback(callback);
    }

    @Override
    public void onSuccess(final int code, String responseString) {
        if (AppConstants.logLevel > 0)
            Timber.i("VAST Preprocessor - Wrapper Response: " + responseString);
        // replaceAll works on the whole serialized JSON text, so every occurrence of "__cdata",
        // whether in keys or values, becomes "__text" before parsing.
        responseString = XmlConverter.toJson(responseString).toString().replaceAll("__cdata", "__text");
        final JsonMap wrapper = new JsonMap(responseString);
        // replace the cdata tags with text to ensure cdatasections parse to text!
        Timber.i("VAST Preprocessor - Processing Wrapper Response...");
        AdRequestManager.processWrapper(host, wrapper, parser, callback);
    }
}
