/*
 * Dialog item listener that records the index of the clicked item in the shared AtomicInteger,
 * without cancelling or dismissing the dialog itself.
 */
package app.media;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

public final class SetIndexClickListener implements DialogInterface.OnClickListener {
    public final AtomicInteger result;

    public SetIndexClickListener(AtomicInteger result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        result.set(i);
    }
}
