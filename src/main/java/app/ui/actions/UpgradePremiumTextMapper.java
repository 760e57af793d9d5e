package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;
import com.estrellatv.R;

import j.a.j0.g_2;

/**
 * Mapper from the activity to its "upgrade to premium" text.
 */
public final class UpgradePremiumTextMapper implements g_2 {

    public static final UpgradePremiumTextMapper INSTANCE = new UpgradePremiumTextMapper();

    @Override public final Object apply(Object value) {
        return ((CODESMainActivity) value).getString(R.string.upgrade_to_premium);
    }

}
