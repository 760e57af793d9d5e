/*
 * Copy-link action for a share bottom sheet: on click it puts the content's share URL on the
 * clipboard, labelled with the content name, logs an analytics event and closes the sheet.
 */
package app.media;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.estrellatv.R;

import app.analytics.AnalyticsTracker;
import app.download.ui.ShareMessage;

import timber.log.Timber;

public final class CopyLinkClickListener implements View.OnClickListener {
    public final MarkerInterface host;
    public final CODESContentObject content;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        // The host must be a ShareMessage, otherwise this cast throws ClassCastException; its
        // context supplies the clipboard service.
        ShareMessage shareHost = (ShareMessage) this.host;
        Timber.d("onCopyLink", new Object[0]);
        ClipboardManager clipboard = (ClipboardManager) shareHost.context.getSystemService("clipboard");
        // Without a clipboard service nothing is copied or tracked, but the sheet is still
        // dismissed below.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(content.getName(), content.getShareUrl()));
            ((AnalyticsTracker) App.instance.component.getDiscovery())
                    .trackEventWithParam(R.string.event_share_post_completed, "type", "copy");
        }
        dialog.dismiss();
    }

    public CopyLinkClickListener(MarkerInterface host, CODESContentObject content, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.host = host;
        this.content = content;
        this.dialog = dialog;
    }
}
