/*
 * Purchase listener bound to one fragment and product. On error it hides progress, logs the
 * message and redirects. Logged-in users go to the payment profile, with the product kept as the
 * free-to-play session's pending product. Others get the upgrade route pushed and are sent to
 * login/registration.
 */
package app.ads.ui2;

import com.prinorix.entity.cues.Product;

import app.playback.access.FreeToPlaySession;
import app.playback.access.UserSession;
import app.deeplink.Router;
import app.purchase.PurchaseManager;

public class PaymentCallback implements PurchaseManager.PurchaseListener {

    public final Product product;
    public final ProductOfferingFragment fragment;

    public PaymentCallback(ProductOfferingFragment fragment, Product product) {
        this.fragment = fragment;
        this.product = product;
    }

    @Override
    public void onError(String error) {

        fragment.hideProgress();
        timber.log.Timber.e("Error %s", new Object[]{error});
        if (UserSession.isLoggedIn()) {
            FreeToPlaySession.INSTANCE.pendingProduct = product;
            Router.routeNav("payment_profile");
        } else {
            Router.pushNav("upgrade");
            Router.routeNav("loginregister");
        }
    }

}
