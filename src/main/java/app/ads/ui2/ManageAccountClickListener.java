package app.ads.ui2;

import android.view.View;

import app.deeplink.Router;

/**
 * The offering screen's manage-account button: opens the user's subscriptions page.
 */
public final class ManageAccountClickListener implements View.OnClickListener {

    public final ProductOfferingFragment fragment;

    public ManageAccountClickListener(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Router.routeNav("subscriptions");
    }
}
