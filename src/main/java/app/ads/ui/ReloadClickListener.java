/*
 * Click handler that calls onAdClosed on the fragment's listener; when the listener Optional is
 * empty the click does nothing.
 */
package app.ads.ui;

import android.view.View;

import java8.util.Optional;

public final class ReloadClickListener implements View.OnClickListener {
    public final AdFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Optional listener = this.fragment.listener;
        ContentCloseConsumer consumer = ContentCloseConsumer.INSTANCE;
        // orElse(null) followed by a null check has the same effect as ifPresent.
        Object value = listener.orElse(null);
        if (value != null) {
            consumer.accept(value);
        }
    }

    public ReloadClickListener(AdFragment adFragment) {
        this.fragment = adFragment;
    }
}
