/*
 * Handles the server reply to one purchase request, with the manager, attempt, listener and
 * receipt id fixed at construction. It unwraps the PurchaseResponse and applies any returned user
 * to the session and the permission store. It then calls onPurchaseSucceeded or onPurchaseFailed
 * according to isPurchaseSuccess.
 */
package app.purchase;

import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;
import com.prinorix.network.content.PurchaseResponse;
import com.prinorix.network.exception.DataRequestException;

import app.network.MessagesListener;
import app.network.ResponseResult;
import app.playback.access.UserSession;
import app.ads.ui2.PaymentCallback;

import java.util.Objects;

public final class PurchaseResponseHandler implements MessagesListener {

    public final PurchaseManager manager;
    public final PurchaseAttempt attempt;
    public final PurchaseManager.PurchaseListener listener;
    public final String receiptId;

    @Override
    public final void onResponse(ResponseResult result) {
        PurchaseManager purchaseManager = this.manager;
        PurchaseAttempt purchaseAttempt = this.attempt;
        PurchaseManager.PurchaseListener purchaseListener = this.listener;
        String str = this.receiptId;
        Objects.requireNonNull(purchaseManager);
        try {
            // getOrThrow throws DataRequestException for a failed request; the catch passes its
            // message to onError, and neither outcome handler runs.
            PurchaseResponse response = (PurchaseResponse) result.getOrThrow();
            UserInfo user = (UserInfo) response.getUser().orElse(null);
            // Without a user in the response, the session and permissions stay as they were.
            if (user != null) {
                // The user is set before refreshLoginState, so the login refresh sees the new
                // user.
                UserSession.setCurrentUser(user);
                App.instance.refreshLoginState();
                // This refresh runs before the outcome branch, so onPurchaseSucceeded adds the
                // product's permissions after the user's list is applied.
                purchaseManager.permissionStore.refreshPermissions(user.getPermissions());
            }
            if (response.isPurchaseSuccess()) {
                purchaseManager.onPurchaseSucceeded(purchaseAttempt, purchaseListener, str, response);
            } else {
                purchaseManager.onPurchaseFailed(purchaseAttempt, purchaseListener, str, response);
            }
        } catch (DataRequestException e) {
            ((PaymentCallback) purchaseListener).onError(e.getMessage());
        }
    }

    public PurchaseResponseHandler(PurchaseManager purchaseManager, PurchaseAttempt purchaseAttempt, PurchaseManager.PurchaseListener purchaseListener, String str) {
        this.manager = purchaseManager;
        this.attempt = purchaseAttempt;
        this.listener = purchaseListener;
        this.receiptId = str;
    }
}
