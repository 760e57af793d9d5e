/*
 * Handles a tap on a product offering option. After logging the selection event, it resolves the
 * option in a fixed order: a referenced product starts a purchase, a cancel link closes the offer,
 * and the login-register link saves the current content object, closes the offer and routes. Any
 * other non-null link closes and routes. Only when no link applies is the referenced content
 * opened, and only if it is not locked.
 */
package app.ads.ui2;

import android.view.View;

import app.analytics.FirebaseTracker;
import app.content.unlock.ContentAccessManager;
import app.deeplink.Router;
import app.download.ui.ViewUtils;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.cues.Product;
import com.prinorix.entity.cues.ProductOfferingOption;
import com.estrellatv.R;

public final class OfferingClickListener implements View.OnClickListener {
    public final ProductOfferingFragment owner;
    public final ProductOfferingOption option;

    public OfferingClickListener(ProductOfferingFragment owner, ProductOfferingOption option) {
        this.owner = owner;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        ViewUtils.onViewClicked(view);
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_product_offering_option_selected);
        // Takes the reference only when it is of the CUE_PRODUCT type; a purchase returns at once,
        // so the option's link is ignored then.
        Product product = (Product) this.option.getReferenceObject().filter(ObjectType.CUE_PRODUCT::isTypeFor)
                .map(ToProductFunction.INSTANCE).orElse(null);
        if (product != null) {
            this.owner.startPurchase(product);
            return;
        }
        boolean handled = false;
        String link = this.option.getLink();
        // The link is compared as a string with the local cancel URI; a null link matches neither
        // this nor the login-register check.
        if (Router.buildLocalUri("cancel").toString().equals(link)) {
            this.owner.closeOffer();
            handled = true;
        } else if (Router.buildNavString("loginregister").equals(this.option.getLink())) {
            Object content = this.owner.getContentObject().orElse(null);
            if (content != null) {
                // The content object is pushed to the router before the offer closes and the
                // login-register link is routed.
                Router.pushObject((CODESContentObject) content);
            }
            this.owner.closeOffer();
            Router.routeSequence(this.option.getLink());
            handled = true;
        } else if (this.option.getLink() != null) {
            this.owner.closeOffer();
            Router.routeSequence(this.option.getLink());
            handled = true;
        }
        // No link handled the click: fall back to the option's referenced content
        if (!handled) {
            Object reference = this.option.getReferenceObject().orElse(null);
            if (reference != null) {
                CODESContentObject object = (CODESContentObject) reference;
                // showLockIfBlocked returns true when access is blocked, so routing to the content
                // happens only when it returns false.
                if (!ContentAccessManager.showLockIfBlocked(this.owner.getContext(), object)) {
                    Router.routeObject(object);
                }
            }
        }
    }
}
