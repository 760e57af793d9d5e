/*
 * Consumer that gives each view it receives a CloseClickListener for its fragment; every view it
 * is given must be non-null.
 */
package app.ui.detail;

import android.view.View;

import java8.util.function.Consumer;

public final class CloseButtonBinder implements Consumer {
    public final DetailFragmentBase fragment;

    public CloseButtonBinder(DetailFragmentBase detailFragmentBase) {
        this.fragment = detailFragmentBase;
    }

    @Override
    public final void accept(Object obj) {
        View view = (View) obj;
        view.setOnClickListener(new CloseClickListener(this.fragment));
    }
}
