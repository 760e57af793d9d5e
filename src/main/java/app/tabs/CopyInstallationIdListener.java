/*
 * Dialog button handler that copies the installation ID captured when the dialog was built to the
 * clipboard under an empty label, then shows a long confirmation toast on the host activity.
 */
package app.tabs;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.widget.Toast;

public final class CopyInstallationIdListener implements DialogInterface.OnClickListener {
    public final MainDrawer host;
    public final String text;

    public CopyInstallationIdListener(MainDrawer host, String text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // host.activity is used without a check, so it must be non-null when the button is
        // pressed.
        MainDrawer host = this.host;
        String text = this.text;
        ((ClipboardManager) host.activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("", text));
        Toast.makeText(host.activity, "Copied to clipboard!", 1).show();
    }
}
