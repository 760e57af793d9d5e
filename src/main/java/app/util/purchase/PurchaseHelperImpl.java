package app.util.purchase;

import android.app.Activity;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.entity.request.PurchaseRequest;

import app.content.api.ContentUnlockMarker;
import app.media.PermissionRequester;
import app.media.PreferencesHelper;
import app.network.ContentRequestService;
import app.purchase.PurchaseManager;
import app.purchase.PurchasesLoadedCallback;

import java.util.List;

/**
 * The session's shared purchase helper, kept in the app components: after a login it has the
 * backend verify the purchases stored on the device, so the account gets their permissions, and
 * once a parent's email is saved it registers the device for push messages under that email.
 */
public class PurchaseHelperImpl implements ContentUnlockMarker {

    /**
     * Sends the stored purchase records for verification; with none stored nothing is sent.
     */
    public void syncPurchases() {
        PurchaseManager purchases = App.instance.component.purchaseManager();
        List<PurchaseRequest> requests = purchases.getPurchaseRequests();
        timber.log.Timber.d("syncPurchases %s", requests.size());
        if (!requests.isEmpty()) {
            ((ContentRequestService) App.instance.component.router).verifyPurchases(requests,
                    new PurchasesLoadedCallback(purchases));
        }
    }

    /**
     * Registers the push token with the saved parent's email; without a push token or an email
     * there is nothing to register yet.
     */
    public void onParentsEmailSaved(Activity activity, PermissionRequester permissionCallback) {
        String email = PreferencesHelper.getParentsEmailAddress();
        String token = PreferencesHelper.getFcmToken();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(token)) {
            timber.log.Timber.d("parents email saved, push registration waits for a token");
            return;
        }
        ((ContentRequestService) App.instance.component.router).registerPushDevice(token, email, true,
                new PushRegistrationCallback());
    }
}
