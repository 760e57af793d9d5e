package app.ads.ui;

import android.view.View;

import j.a.t_2;

/**
 * Closes the ad view through the fragment listener when retry is tapped.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final AdFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        t_2 listener = this.fragment.listener;
        ContentCloseConsumer consumer = ContentCloseConsumer.INSTANCE;
        Object value = listener.a;
        // Tapping with no listener attached does nothing.
        if (value != null) {
            consumer.accept(value);
        }
    }

    public RetryClickListener(AdFragment adFragment) {
        this.fragment = adFragment;
    }
}
