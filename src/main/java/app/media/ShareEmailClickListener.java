package app.media;

import android.view.View;

import com.prinorix.entity.CODESContentObject;

import app.common.EmailTarget;
import g.l.a.f.h.d;
import t.a.a;

public final class ShareEmailClickListener implements View.OnClickListener {

    public final d dialog;
    public final CODESContentObject content;
    public final MarkerInterface source;

    public ShareEmailClickListener(MarkerInterface source, CODESContentObject content, d dialog) {
        this.source = source;
        this.content = content;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The source must be an EmailTarget, otherwise this cast throws.
        EmailTarget target = (EmailTarget) source;
        a.d.a("onShareByEmail", new Object[0]);
        // The email is built from the target's own context, content and subject; the content field
        // of this listener is not used.
        ViewUtils.shareByEmail(target.context, target.content, target.subject);
        // The dialog closes once the share has been started.
        dialog.dismiss();
    }
}
