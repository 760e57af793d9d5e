/*
 * Function that gives the upgrade-to-premium text from the given activity's resources; the input
 * must be the main activity.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;
import com.estrellatv.R;

import java8.util.function.Function;

public final class UpgradePremiumTextMapper implements Function {

    public static final UpgradePremiumTextMapper INSTANCE = new UpgradePremiumTextMapper();

    @Override public final Object apply(Object value) {
        return ((CODESMainActivity) value).getString(R.string.upgrade_to_premium);
    }

}
