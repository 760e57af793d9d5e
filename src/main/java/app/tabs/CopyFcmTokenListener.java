/*
 * Dialog button handler that puts the FCM token captured at construction on the system clipboard
 * as unlabeled plain text, then confirms with a toast on the host activity.
 */
package app.tabs;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.widget.Toast;

public final class CopyFcmTokenListener implements DialogInterface.OnClickListener {
    public final MainDrawer host;
    public final String text;

    public CopyFcmTokenListener(MainDrawer host, String text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainDrawer host = this.host;
        String text = this.text;
        ((ClipboardManager) host.activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("", text));
        // The literal 1 is Toast.LENGTH_LONG.
        Toast.makeText(host.activity, "Copied to clipboard!", 1).show();
    }
}
