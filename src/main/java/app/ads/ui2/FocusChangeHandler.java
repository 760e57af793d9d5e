/*
 * Forwards every focus change to the presenter's animateFocus, passing the view, whether it gained
 * focus, and false.
 */
package app.ads.ui2;

import android.view.View;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final ProductOfferingFragment presenter;

    public FocusChangeHandler(ProductOfferingFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        presenter.animateFocus(view, z, false);
    }
}
