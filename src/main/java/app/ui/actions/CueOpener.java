/*
 * Consumer that receives the main activity and shows a ProductOfferingFragment over it as an
 * overlay. The cue given at construction goes into the fragment's arguments under in_app_cue. Any
 * other argument type fails the cast.
 */
package app.ui.actions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.entity.cues.Cue;
import com.prinorix.ui.CODESMainActivity;

import app.ads.ui2.ProductOfferingFragment;

import java8.util.function.Consumer;

public final class CueOpener implements Consumer {
    @Override
    public final void accept(Object o) {
        CODESMainActivity activity = (CODESMainActivity) o;
        Fragment fragment = (Fragment)(new ProductOfferingFragment());
        Bundle bundle = new Bundle();
        bundle.putSerializable("in_app_cue", this.cue);
        fragment.setArguments(bundle);
        activity.showOverlay(fragment, true, null);
    }

    public CueOpener(Cue cue) {
        super();
        this.cue = cue;
    }

    public final Cue cue;
}
