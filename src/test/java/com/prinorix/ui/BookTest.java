package com.prinorix.ui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Books: the Home's Books card opens the book in the reader, which shows the pages the
 * backend holds for it.
 */
@RunWith(RobolectricTestRunner.class)
public class BookTest {

    @Rule
    public final AppStart appStart = new AppStart();

    @Test
    public void theBooksCardOpensTheBookInTheReader() throws Exception {
        CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        View[] card = new View[1];
        AppStart.waitUntil("the book's card", () -> (card[0] = AppStart.card(main.getWindow().getDecorView(), "Books", "The Lighthouse Keeper")) != null);

        card[0].performClick();
        AppStart.waitUntil("the reader", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        List<String> shown = AppStart.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(List.of("The Lighthouse Keeper", "The keeper climbs the stairs at dusk.\n\nHer cat waits by the lamp.\n\n"
                + "Together they light the way home.", "OK"), shown);
    }
}
