/*
 * Long-press handler for an option that only logs, and only when the adapter has a listener. It
 * returns true in every case, so the long press is consumed and no click follows it.
 */
package app.show.detail;

import android.view.View;

import timber.log.Timber;

public final class OptionLongClickListener implements View.OnLongClickListener {
    public final OptionsAdapter adapter;
    public final LabeledOption option;

    @Override
    public final boolean onLongClick(View view) {
        OptionsAdapter.OptionListener listener = this.adapter.listener;
        if (listener != null) {
            BaseVideoDetailFragment baseVideoDetailFragment = (BaseVideoDetailFragment) listener;
            Timber.d("onLongClickOption", new Object[0]);
        }
        return true;
    }

    public OptionLongClickListener(OptionsAdapter adapter2, LabeledOption option2) {
        this.adapter = adapter2;
        this.option = option2;
    }
}
