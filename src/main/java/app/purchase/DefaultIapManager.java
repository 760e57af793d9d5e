package app.purchase;

import com.prinorix.app.App;

import java.util.HashSet;
import java.util.Set;

/**
 * Default IAP manager that only logs its creation; knownKeys starts empty.
 */
public class DefaultIapManager {

    public final Set<String> knownKeys = new HashSet<>();

    public DefaultIapManager() {
        new com.google.gson.Gson();
        Object[] objArr = new Object[0];
        timber.log.Timber.i("Init Default IAPManager", objArr);
    }

    /**
     * Records the skus whose details are wanted. No store client is in the app, so no details
     * come back and no product is validated here: only when the configuration allows products
     * without validation (the purchase manager is then ready) are the known products sorted for
     * offering at once.
     */
    public void requestProducts(Set<String> skus) {
        knownKeys.addAll(skus);
        timber.log.Timber.d("requestProducts %s", skus);
        PurchaseManager manager = App.instance.component.purchaseManager();
        if (manager.ready) {
            manager.refreshProducts();
        }
    }

}
