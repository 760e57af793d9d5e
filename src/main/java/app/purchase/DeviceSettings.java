package app.purchase;

import android.content.Context;

/**
 * The settings that the device itself gives the purchase screens; read once when made.
 */
public class DeviceSettings {

    public final PaymentSettings payment;

    public DeviceSettings(Context context) {
        this.payment = new PaymentSettings(context);
    }

    public PaymentSettings getPayment() {
        return this.payment;
    }
}
