/*
 * Builds, without sending, the URL for the premium_upgrade request. It adds device, product,
 * advertising and payment details as query parameters, taken from app-wide singletons.
 */
package app.network;

import android.os.Build;
import android.text.TextUtils;

import app.analytics.AdIdentifierStore;
import app.config.RequestSpec;
import app.network.request.ApiRequest;
import app.network.request.RequestFactory;
import app.util.StorageUtils;

import com.prinorix.app.App;
import com.prinorix.entity.cues.Product;

public class PremiumUpgradeRequestBuilder {
    public final ApiClient client;
    public final RequestFactory repository;

    public PremiumUpgradeRequestBuilder(RequestFactory repository, ApiClient client) {
        this.repository = repository;
        this.client = client;
    }

    public String buildPremiumUpgradeQuery(Product product) {
        RequestSpec spec = repository.createSpec("premium_upgrade");
        ApiRequest request = client.newRequest(spec);
        String deviceId = StorageUtils.getDeviceId();
        // String.valueOf turns a null device id into the text null instead of failing; the
        // products value below is handled the same way.
        request.params.put("device_id", String.valueOf(deviceId));
        String model = Build.MODEL;
        request.params.put("model", model == null ? "" : model);
        String stringProducts = product.getProductType();
        request.params.put("products", String.valueOf(stringProducts));
        String stringProductId = product.getSku();
        // The product parameter is sent only when the product has a SKU.
        if (stringProductId != null) {
            request.params.put("product", stringProductId);
        }
        String deviceType = App.instance.component.getPrefs().getDeviceType();
        request.params.put("device_type", deviceType);
        String adId = ((AdIdentifierStore) App.instance.component.getStorage()).getIdfa();
        // An empty advertising id is replaced by the device id, so device_ifa is filled either
        // way.
        if (adId.isEmpty()) {
            deviceId = StorageUtils.getDeviceId();
            request.params.put("device_ifa", String.valueOf(deviceId));
        } else {
            request.params.put("device_ifa", adId);
        }
        String deviceTrackingLimit = ((AdIdentifierStore) App.instance.component.getStorage()).getDnt();
        request.params.put("dnt", deviceTrackingLimit);
        String operator = App.instance.component.settingsManager().getSettings().getPayment().getOperator();
        // Only the one operator value checked here adds the addl_pmt_opts parameter, which is set
        // to that same value.
        if ("uscellular".equals(operator)) {
            request.params.put("addl_pmt_opts", "uscellular");
            String mdn = "";
            if (!TextUtils.isEmpty(mdn)) {
                request.params.put("mdn", mdn);
            }
        }
        // The caller gets the full URL with all parameters; no network call is made here.
        return request.buildUrl().toString();
    }


}
