package app.content.list;

import android.view.View;

import j.a.j0.d;

public final class OptionalAcceptClickListener implements View.OnClickListener{
    public final HeaderAdapter target;
    public final int index;

    public OptionalAcceptClickListener(HeaderAdapter target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        HeaderAdapter target = this.target;
        int index = this.index;

        j.a.t_2<HeaderAdapter.HeaderSelectListener> optional = target.listener;
        // The consumer runs only when a header select listener is present; with none, a click does
        // nothing.
        d connectedConsumer = new SelectPageConsumer(target, index);
        final Object value = optional.a;
        if (value != null) {
            connectedConsumer.accept(value);
        }
    }
}
