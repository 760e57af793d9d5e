package app.network;

import android.os.Build;
import android.text.TextUtils;

import app.analytics.AdvertisingInfo;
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

    /**
     * Builds the premium upgrade URL with device, product and advertising parameters.
     */
    public String buildPremiumUpgradeQuery(Product product) {
        RequestSpec spec = repository.getSpec("premium_upgrade");
        ApiRequest request = client.newRequest(spec);
        String deviceId = StorageUtils.getDeviceId();
        // String.valueOf turns a null id into the text "null", so the parameter is always present.
        request.parameters.put("device_id", String.valueOf(deviceId));
        String model = Build.MODEL;
        // A null model is sent as an empty value.
        request.parameters.put("model", model == null ? "" : model);
        String stringProducts = product.getProductType();
        request.parameters.put("products", String.valueOf(stringProducts));
        String stringProductId = product.getSku();
        if (stringProductId != null) {
            request.parameters.put("product", stringProductId);
        }
        String deviceType = App.instance.component.deviceManager().getDeviceType();
        request.parameters.put("device_type", deviceType);
        String adId = ((AdvertisingInfo) App.instance.component.advertisingInfo()).getAdvertisingId();
        // Without an advertising id, the device id stands in as the ifa value.
        if (adId.isEmpty()) {
            deviceId = StorageUtils.getDeviceId();
            request.parameters.put("device_ifa", String.valueOf(deviceId));
        } else {
            request.parameters.put("device_ifa", adId);
        }
        String deviceTrackingLimit = ((AdvertisingInfo) App.instance.component.advertisingInfo()).getLimitAdTracking();
        request.parameters.put("dnt", deviceTrackingLimit);
        String operator = App.instance.component.settingsManager().getSettings().getPayment().getOperator();
        if ("uscellular".equals(operator)) {
            request.parameters.put("addl_pmt_opts", "uscellular");
            // mdn is empty here, so the mdn parameter is never added.
            String mdn = "";
            if (!TextUtils.isEmpty(mdn)) {
                request.parameters.put("mdn", mdn);
            }
        }
        return request.buildUrl().toString();
    }


}
