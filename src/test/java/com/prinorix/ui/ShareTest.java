package com.prinorix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.estrellatv.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.deeplink.Router;
import backend.BackendServer;
import backend.InviteHandlers;

/**
 * Share with a friend: the link asks for the friend's email address; an address that is
 * not one is refused with the form's alert, and a good one is sent to the backend, which records
 * the invitation.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Rule
    public final AppStart appStart = new AppStart();

    @Test
    public void shareWithAFriendSendsTheInvitationToTheBackend() throws Exception {
        CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();

        invite(main, "bob at example");
        List<String> alert = AppStart.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(alert.toString(), alert.contains(main.getString(R.string.register_valid_email)));

        invite(main, "bob@example.com");
        AppStart.waitUntil("the invitation", () -> !InviteHandlers.invitations(appStart.server).isEmpty());
        assertEquals(List.of("bob@example.com from a guest"), InviteHandlers.invitations(appStart.server));

        // A share link to a page on a host with a port: the share page's Copy link copies the
        // page's own address.
        String page = "http://127.0.0.1:" + BackendServer.configuredPort() + "/media/page.html";
        Router.routeUri(Uri.parse("share://" + page));
        AppStart.waitUntil("the share page", () -> AppStart.shown(main).contains("Copy link"));
        AppStart.tap(main, "Copy link");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Opens the share-with-a-friend link as the app's menus do, types the address into the
     * dialog's field and taps OK.
     */
    private static void invite(CODESMainActivity main, String address) {
        Router.routeUri(Uri.parse("nav://sharewithafriend"));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = field(dialog.getWindow().getDecorView());
        assertEquals(main.getString(R.string.friends_email_address), field.getHint().toString());
        field.setText(address);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText field(View view) {
        for (int i = 0; !(view instanceof EditText) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof EditText ? (EditText) view : null;
    }
}
