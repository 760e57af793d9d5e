/*
 * Reacts to purchase status values for an offering fragment. A value of 1 closes the offer and
 * reports the product, 0 shows any failure message and closes the offer, and null or other values
 * are ignored.
 */
package app.ads.ui2;

import android.text.TextUtils;

import app.ui.common.DialogUtils;

import com.prinorix.app.App;
import com.prinorix.entity.cues.Product;

import java.util.Objects;

import timber.log.Timber;

public final class PurchaseResultObserver implements androidx.lifecycle.Observer {
    public final ProductOfferingFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        ProductOfferingFragment fragment2 = this.fragment;
        Integer num = (Integer) obj;
        Objects.requireNonNull(fragment2);
        if (num != null) {
            if (num.intValue() != 0) {
                // On success the offer closes first. The current product, when one is present, is
                // then passed to onPurchaseCompleted.
                if (num.intValue() == 1) {
                    Timber.d("Purchase Success", new Object[0]);
                    fragment2.closeOffer();
                    Object product = App.instance.component.purchaseManager().observeProducts().orElse(null);
                    if (product != null) {
                        fragment2.onPurchaseCompleted((Product) product);
                    }
                }
            } else {
                // On failure the pending purchase's text, or an empty string, is logged. A dialog
                // appears only when that text is non-empty, and the offer closes either way.
                String orElse = (String) App.instance.component.purchaseManager().pendingPurchase.map(NullCheckFunction.INSTANCE).orElse("");
                Timber.w("Purchase Failed: %s ", new Object[]{orElse});
                if (!TextUtils.isEmpty(orElse)) {
                    DialogUtils.showMessage(fragment2.getActivity(), orElse);
                }
                fragment2.closeOffer();
            }
        }
    }

    public PurchaseResultObserver(ProductOfferingFragment fragment2) {
        this.fragment = fragment2;
    }
}
