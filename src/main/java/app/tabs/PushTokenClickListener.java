/*
 * Counts taps in the host's shared tapCount, and once the count reaches five, resets it, reads the
 * stored FCM token and installation ID from preferences, and shows a non-cancelable dialog listing
 * both, with buttons to copy either value or close.
 */
package app.tabs;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.estrellatv.R;

import androidx.fragment.app.FragmentActivity;

import app.media.PreferencesHelper;

public final class PushTokenClickListener implements View.OnClickListener {
    public final MainDrawer host;

    public PushTokenClickListener(MainDrawer host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        MainDrawer host = this.host;
        // Every fifth tap opens a dialog with the push tokens.
        if (++host.tapCount >= 5) {
            // The count is reset before the dialog is built, so it restarts even when no activity
            // is available and nothing is shown.
            host.tapCount = 0;
            boolean noFcmToken = TextUtils.isEmpty(PreferencesHelper.getFcmToken());
            // A missing or empty value is shown as the literal None, and that same string is what
            // the matching copy button would put on the clipboard.
            String installationId = "None";
            String fcmToken;
            if (!noFcmToken) {
                fcmToken = PreferencesHelper.getFcmToken();
            } else {
                fcmToken = "None";
            }
            if (!TextUtils.isEmpty(PreferencesHelper.getGcmPrefs().getString("fcm_installation_id", ""))) {
                installationId = PreferencesHelper.getGcmPrefs().getString("fcm_installation_id", "");
            }
            String message = view.getContext().getString(R.string.push_token_title, fcmToken, installationId);
            FragmentActivity activity = host.activity;
            CopyFcmTokenListener copyFcmToken = new CopyFcmTokenListener(host, fcmToken);
            String okText = view.getContext().getString(R.string.ok);
            DismissDialogListener dismiss = DismissDialogListener.INSTANCE;
            CopyInstallationIdListener copyInstallationId = new CopyInstallationIdListener(host, installationId);
            if (activity != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog).setTitle("Push Tokens");
                builder.setMessage(message);
                builder.setNegativeButton("Copy Installation ID", copyInstallationId);
                builder.setNeutralButton(okText, dismiss);
                builder.setPositiveButton("Copy FCM", copyFcmToken);
                // Back presses and outside taps do not close the dialog, so only its three buttons
                // do; each of them dismisses it after running its handler.
                builder.setCancelable(false);
                builder.show();
            }
        }
    }
}
