package com.prinorix.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.estrellatv.R;
import com.prinorix.app.App;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import app.media.PreferencesHelper;
import app.ui.actions.utils.update.UpdateManager;
import backend.UpdateHandlers;

/**
 * The self-update: each opening of the main screen asks the backend for the update on
 * offer. An update no newer than the app's 1.0, or a routine one with the prompt suppressed, shows
 * nothing; a critical one alerts with its version, and Update downloads the package with the
 * progress dialog and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Rule
    public final AppStart appStart = new AppStart();

    /**
     * The update state is static: each test starts with none known.
     */
    @Before
    public void forgetTheUpdate() {
        UpdateManager.getInstance().version = null;
        UpdateManager.getInstance().inProgress = false;
    }

    @Test
    public void theUpdateOnOfferAlertsDownloadsAndInstalls() throws Exception {
        Intent mainScreen = AppStart.launchToMainScreen();

        UpdateHandlers.offer(appStart.server, "1.0", "critical update");
        openMainScreen(mainScreen, "1.0").destroy();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PreferencesHelper.getUpdatePrefs().edit().putBoolean("update_prompt_suppressed", true).commit();
        UpdateHandlers.offer(appStart.server, "1.1", "routine update");
        openMainScreen(mainScreen, "1.1").destroy();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        UpdateHandlers.offer(appStart.server, "2.0", "critical update");
        CODESMainActivity main = openMainScreen(mainScreen, "2.0").get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(main.getString(R.string.alert_update_cu) + " (version 2.0)", shadowOf(alert).getMessage().toString());
        // The critical update's alert says that it must be installed.
        assertTrue(shadowOf(alert).getMessage().toString().contains("the update must be installed"));

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        AppStart.waitUntil("the installer", () -> (install[0] = shadowOf(main).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertFalse(alert.isShowing());
        // The progress dialog was shown, and closes only once the download reports 100 percent.
        assertEquals(main.progressDialog, ShadowDialog.getLatestDialog());
        assertFalse(main.progressDialog.isShowing());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content://com.estrellatv.updates/updates/tg_update.apk", install[0].getData().toString());
        byte[] served;
        try (InputStream in = new URL(UpdateManager.getInstance().downloadUrl).openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(new File(App.instance.getFilesDir(), "tg_update.apk").toPath()));
        assertTrue(main.isFinishing());
    }

    /**
     * Opens the main screen as the splash does and waits until the update check has answered
     * with the offered version.
     */
    private static ActivityController<CODESMainActivity> openMainScreen(Intent intent, String offered) throws Exception {
        ActivityController<CODESMainActivity> main = Robolectric.buildActivity(CODESMainActivity.class, intent).setup();
        AppStart.waitUntil("the update check's answer", () -> offered.equals(UpdateManager.getInstance().version));
        return main;
    }
}
