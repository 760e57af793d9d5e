/*
 * Consumer that receives a section, not the activity, and replaces the current fragment of the
 * activity held at construction with a section search fragment for it. The fragment starts at
 * group index 0 and uses the same SearchFragment tag as the plain search screen.
 */
package app.ui.actions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.ui.CODESMainActivity;

import app.config.Section;
import app.profile.ui.SearchSectionFragment;

import java8.util.function.Consumer;

public final class SearchOpener implements Consumer {
    @Override
    public final void accept(Object o) {
        CODESMainActivity activity = this.activity;
        Section section = (Section) o;
        Fragment fragment = (Fragment)(new SearchSectionFragment());
        Bundle bundle = new Bundle();
        bundle.putSerializable("section", section);
        bundle.putInt("group_index", 0);
        fragment.setArguments(bundle);
        activity.replaceFragment(fragment, "SearchFragment");
    }

    public SearchOpener(CODESMainActivity activity) {
        this.activity = activity;
    }

    public final CODESMainActivity activity;
}
