package app.purchase;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The device's payment settings: the mobile operator that can bill a purchase to the phone bill,
 * named by its SIM operator in lower-case letters and digits only ("U.S. Cellular" is
 * "uscellular"), or empty when the device has no SIM.
 */
public class PaymentSettings {

    public final String operator;

    public PaymentSettings(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager != null ? manager.getSimOperatorName() : null;
        this.operator = name != null ? name.toLowerCase(java.util.Locale.US).replaceAll("[^a-z0-9]", "") : "";
    }

    public String getOperator() {
        return this.operator;
    }
}
