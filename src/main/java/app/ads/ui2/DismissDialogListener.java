/*
 * Dialog button handler that closes the held fragment's product offer, whichever button was
 * pressed, since the button index is ignored.
 */
package app.ads.ui2;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final ProductOfferingFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.closeOffer();
    }

    public DismissDialogListener(ProductOfferingFragment fragment2) {
        this.fragment = fragment2;
    }
}
