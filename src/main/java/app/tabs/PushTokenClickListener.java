package app.tabs;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.estrellatv.R;

import f.b.c.g_2;
import f.p.b.m_2;

import app.media.PreferencesHelper;

/**
 * Hidden gesture: counts taps on the shared drawer counter and opens the token dialog on the
 * fifth.
 */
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
            // The counter resets before the dialog shows, so five more taps are needed for the
            // next one.
            host.tapCount = 0;
            boolean noFcmToken = TextUtils.isEmpty(PreferencesHelper.getFcmToken());
            // Missing values display as "None", and that text is what the copy buttons would copy.
            String installationId = "None";
            String fcmToken;
            if (!noFcmToken) {
                fcmToken = PreferencesHelper.getFcmToken();
            } else {
                fcmToken = "None";
            }
            if (!TextUtils.isEmpty(PreferencesHelper.getPreferences().getString("fcm_installation_id", ""))) {
                installationId = PreferencesHelper.getPreferences().getString("fcm_installation_id", "");
            }
            String message = view.getContext().getString(R.string.push_token_title, fcmToken, installationId);
            m_2 activity = host.activity;
            CopyFcmTokenListener copyFcmToken = new CopyFcmTokenListener(host, fcmToken);
            String okText = view.getContext().getString(R.string.ok);
            DismissDialogListener dismiss = DismissDialogListener.INSTANCE;
            CopyInstallationIdListener copyInstallationId = new CopyInstallationIdListener(host, installationId);
            // Without an activity the taps are still consumed and no dialog appears.
            if (activity != null) {
                g_2.a builder = new g_2.a(activity, com.appsflyer.R.style.Theme_AppCompat_Light_Dialog).setTitle("Push Tokens");
                AlertController.b params = builder.a;
                params.f = message;
                params.i = "Copy Installation ID";
                params.j = copyInstallationId;
                params.k = okText;
                params.l = dismiss;
                params.g = "Copy FCM";
                params.h = copyFcmToken;
                // The dialog cannot be cancelled by tapping outside or back; a button must close
                // it.
                params.m = false;
                builder.d();
            }
        }
    }
}
