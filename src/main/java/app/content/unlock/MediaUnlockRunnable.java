/*
 * Builds and sends the get_media_unlock request for one content item, with MediaUnlockCallback
 * routing to the result. The request carries the content's primary id, and when JW Player is
 * active also its required permissions. With local unlock enabled, the request is not dispatched
 * and its URL goes straight to the response callback.
 */
package app.content.unlock;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;

import app.playback.ConfigLoader;
import app.config.RemoteConfig;
import app.config.RequestSpec;
import app.network.ApiCallbacks;
import app.network.ContentRequestService;
import app.network.request.ApiRequest;
import app.network.request.ApiResponseCallback;
import app.bootstrap.AppConstants;

import java.util.Set;

public final class MediaUnlockRunnable implements Runnable {
    public final CODESContentObject content;

    public MediaUnlockRunnable(CODESContentObject codesContentObject) {
        this.content = codesContentObject;
    }

    @Override
    public final void run() {
        CODESContentObject codesContentObject = this.content;
        ApiCallbacks api = App.instance.component.router;
        MediaUnlockCallback mediaUnlockCallback = new MediaUnlockCallback(codesContentObject);
        ContentRequestService apiService = (ContentRequestService) api;
        RequestSpec requestSpec = apiService.requestFactory.createSpec("get_media_unlock");
        ApiRequest request = apiService.requestExecutor.newRequest(requestSpec);
        request.params.put("id", String.valueOf(codesContentObject.getPrimaryId()));
        if (AppConstants.isJwPlayerActive()) {
            Set<Set<String>> requiredPermissions = codesContentObject.getRequiredPermissions();
            request.params.put("required_permissions", String.valueOf(requiredPermissions));
            // Local unlock skips both dispatch and the permissions parameter; handleResponse gets
            // the built URL and a null second argument.
            if ((Boolean) ConfigLoader.serviceStream().map(RemoteConfig::isLocalUnlockEnabled).orElse(Boolean.FALSE)) {
                new ApiResponseCallback<>(mediaUnlockCallback, requestSpec, codesContentObject).handleResponse(request.buildUrl().toString(), null);
                return;
            }
        }
        // Sends the app-wide manager's effective permissions as a set parameter;
        // getUserPermissions always returns them present.
        Object obj = App.instance.component.getSettings().getUserPermissions().orElse(null);
        if (obj != null) {
            request.putSet("permissions", (Set) obj);
        }
        apiService.dispatchRequest("get_media_unlock", request, new ApiResponseCallback<>(mediaUnlockCallback, requestSpec, codesContentObject));
    }
}
