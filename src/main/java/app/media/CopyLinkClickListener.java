package app.media;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.estrellatv.R;

import app.analytics.AnalyticsTracker;
import app.ui.common.ShareActionHost;

import t.a.a;

/**
 * Copies the content's share URL to the clipboard, labelled with its name, and closes the share
 * dialog.
 */
public final class CopyLinkClickListener implements View.OnClickListener {
    public final MarkerInterface host;
    public final CODESContentObject content;
    public final g.l.a.f.h.d dialog;

    @Override
    public final void onClick(View view) {
        // The host is cast to ShareActionHost, so any other MarkerInterface implementation throws
        // ClassCastException here.
        ShareActionHost shareHost = (ShareActionHost) this.host;
        a.d.a("onCopyLink", new Object[0]);
        ClipboardManager clipboard = (ClipboardManager) shareHost.context.getSystemService("clipboard");
        // The analytics event is sent only when a clipboard service exists, but the dialog is
        // dismissed either way.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(content.getName(), content.getShareUrl()));
            ((AnalyticsTracker) App.instance.component.analytics())
                    .trackEvent(R.string.event_share_post_completed, "type", "copy");
        }
        dialog.dismiss();
    }

    public CopyLinkClickListener(MarkerInterface host, CODESContentObject content, g.l.a.f.h.d dialog) {
        this.host = host;
        this.content = content;
        this.dialog = dialog;
    }
}
