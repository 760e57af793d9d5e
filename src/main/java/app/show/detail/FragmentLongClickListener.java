/*
 * Long-click handler for the detail fragment that only logs the press. Returning true marks the
 * long click as consumed, so Android does not go on to perform a normal click.
 */
package app.show.detail;

import android.view.View;

import java.util.Objects;

import timber.log.Timber;

public final class FragmentLongClickListener implements View.OnLongClickListener {

    public final BaseVideoDetailFragment fragment;

    @Override
    public final boolean onLongClick(View view) {
        Objects.requireNonNull(this.fragment);
        Timber.d("onLongClickOption", new Object[0]);
        return true;
    }

    public FragmentLongClickListener(BaseVideoDetailFragment baseVideoDetailFragment) {
        this.fragment = baseVideoDetailFragment;
    }
}
