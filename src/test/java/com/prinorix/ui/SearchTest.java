package com.prinorix.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.estrellatv.R;
import com.prinorix.ui.search.SearchViewLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.content.list.BaseContentAdapter;

/**
 * Search: on the main screen the toolbar opens the menu, whose Search item opens the search
 * screen; a typed query shows one row per type of what the backend's search finds for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public final AppStart appStart = new AppStart();

    @Test
    public void typedQueryShowsTheBackendsResults() throws Exception {
        // With the video detail view on, the cards of a video row show their title and detail.
        View screen = search("harbor", Arrays.asList("Search", "harbor", "Shows", "1 cards", "Episodes", "1 cards",
                "Arrival", "(25:00) A new keeper comes to the harbor."));

        // The show named Harbor Lights, and its episode whose description tells of the harbor.
        List<String> names = new ArrayList<>();
        for (int id : new int[]{R.id.container_shows, R.id.container_episodes}) {
            RecyclerView row = findRow(screen.findViewById(id));
            names.add(((BaseContentAdapter) row.getAdapter()).getItem(0).getName());
        }
        assertEquals(Arrays.asList("Harbor Lights", "Arrival"), names);

        // A movie's title finds it among the Videos (every video but episodes); the 26 episodes
        // that tell of Kitchen Quest's pantry page in after the first 20, each once.
        search("summit", Arrays.asList("Search", "summit", "Videos", "1 cards", "Summit", "(1:28:00) Two climbers and one rope."));
        List<String> pantry = new ArrayList<>(Arrays.asList("Search", "pantry", "Shows", "1 cards", "Episodes", "26 cards"));
        for (int i = 1; i <= 26; i++) {
            pantry.addAll(Arrays.asList("Pantry Day " + i, "(20:00) One more day of cooking."));
        }
        search("pantry", pantry);
    }

    @Test
    public void queryThatFindsNothingShowsTheEmptyState() throws Exception {
        // Every row reports no results; two seconds on the screen says there is no content.
        search("volcano", Arrays.asList("Search", "volcano", "Nothing found. Try another search."));
    }

    /**
     * Opens the search screen from the main screen's menu, types the query and submits it with
     * the keyboard's search action; returns the screen once it shows the expected texts.
     */
    private static View search(String query, List<String> expected) throws Exception {
        CODESMainActivity main = Robolectric.buildActivity(CODESMainActivity.class, AppStart.launchToMainScreen()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tvToolBarTitle).performClick();
        ViewGroup menu = main.findViewById(R.id.llMainDrawer);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView title = menu.getChildAt(i).findViewById(R.id.tvTitle);
            if (title != null && title.getText().toString().equals("Search")) {
                menu.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        SearchViewLayout searchView = main.findViewById(R.id.searchView);
        searchView.editText.setText(query);
        searchView.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The rows load on OkHttp's threads, the empty state on a timer's thread.
        View screen = (View) searchView.getParent();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100 && !shown.equals(expected); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = AppStart.shown(screen);
            Thread.sleep(50);
        }
        assertEquals(expected, shown);
        return screen;
    }

    private static RecyclerView findRow(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView row = findRow(((ViewGroup) view).getChildAt(i));
            if (row != null) {
                return row;
            }
        }
        return null;
    }
}
