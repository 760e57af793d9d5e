package com.prinorix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;

import com.estrellatv.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

import app.media.PreferencesHelper;

/**
 * The app's language: the menu's Language item lists the system language, English and the
 * translated languages that the configuration names; choosing one saves it and restarts the app a
 * second later, and the app starts again in it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public final AppStart appStart = new AppStart();

    @Test
    public void languagePickerListsTheConfiguredLanguagesAndRestartsInTheChosenOne() throws Exception {
        Locale system = Locale.getDefault();
        try {
            CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
            List<String> offered = openPicker(main, "Language");
            assertEquals(List.of("Use system language (English)", "English", "Spanish", "French"), offered.subList(1, 5));

            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView list = picker.getListView();
            list.performItemClick(list.getChildAt(2), 2, 2);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("es", PreferencesHelper.getSavedLocale());
            // The restart is due about a second later; it ends the process, so it is not run here.
            long due = shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            assertTrue(String.valueOf(due), due > 900 && due <= 1000);

            main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
            offered = openPicker(main, "Idioma");
            assertEquals("Idioma", offered.get(0));
            assertEquals(2, picker(main).getListView().getCheckedItemPosition());
        } finally {
            Locale.setDefault(system);
        }
    }

    /**
     * Opens the side menu with a tap on the toolbar's title and taps its language item; returns the
     * picker's texts.
     */
    private static List<String> openPicker(CODESMainActivity main, String item) {
        main.findViewById(R.id.tvToolBarTitle).performClick();
        AppStart.drawFrames(main);
        AppStart.tap(main, item);
        return AppStart.shown(picker(main).getWindow().getDecorView());
    }

    private static AlertDialog picker(CODESMainActivity main) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
