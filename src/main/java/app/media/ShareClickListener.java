package app.media;

import android.view.View;

import app.ui.actions.share.ShareHandler;

import com.prinorix.entity.CODESContentObject;

import java.util.Objects;

import t.a.a;

/**
 * Runs when the share-by-message option is tapped; the target must be a ShareHandler, since the
 * cast fails otherwise.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final Marker target;
    public final CODESContentObject content;
    public final g.l.a.f.h.d dialog;

    public ShareClickListener(Marker target, CODESContentObject content, g.l.a.f.h.d dialog) {
        this.target = target;
        this.content = content;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ShareHandler handler = (ShareHandler) target;
        Objects.requireNonNull(handler);
        a.d.a("onShareByMessage", new Object[0]);
        // The message body is the handler's title and text joined by a newline.
        Utils.shareByMessage(handler.context, handler.title + "\n" + handler.text);
        dialog.dismiss();
    }
}
