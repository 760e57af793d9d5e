/*
 * Network callback that passes the purchases of a loaded PurchaseResponse to
 * updateVerifiedPermissions. A DataRequestException is only printed, so the stored records and
 * permissions stay as they were.
 */
package app.purchase;

import com.prinorix.network.content.PurchaseResponse;
import com.prinorix.network.exception.DataRequestException;

import app.network.MessagesListener;
import app.network.ResponseResult;

public final class PurchasesLoadedCallback implements MessagesListener {

    public final PurchaseManager manager;

    @Override
    public final void onResponse(ResponseResult result) {
        PurchaseManager purchaseManager = this.manager;
        try {
            purchaseManager.updateVerifiedPermissions(((PurchaseResponse) result.getOrThrow()).getPurchases());
        } catch (DataRequestException e) {
            e.printStackTrace();
        }
    }

    public PurchasesLoadedCallback(PurchaseManager purchaseManager) {
        this.manager = purchaseManager;
    }
}
