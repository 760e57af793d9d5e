/*
 * Maps a CODESMainActivity to its payment_profile_title string, read through the activity's
 * resources.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;
import com.estrellatv.R;

import java8.util.function.Function;

public final class PaymentTitleMapper implements Function {
    public static final PaymentTitleMapper INSTANCE = new PaymentTitleMapper();

    @Override
    public final Object apply(Object obj) {
        return ((CODESMainActivity) obj).getString(R.string.payment_profile_title);
    }
}
