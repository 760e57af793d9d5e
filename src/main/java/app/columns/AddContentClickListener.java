package app.columns;

import android.content.Context;
import android.view.View;

import com.prinorix.ui.CODESMainActivity;

import app.profile.ui.CategoriesFragment;

/**
 * Click listener for the post add button. The button will open the category list.
 */
public final class AddContentClickListener implements View.OnClickListener {
    public final ContentCreateFragment fragment;

    public AddContentClickListener(final ContentCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Context context = fragment.getContext();

        // Only CODESMainActivity can host the category list; any other context makes the click do
        // nothing.
        if (context instanceof CODESMainActivity) {
            ((CODESMainActivity) context).showFragment(new CategoriesFragment(), null);
        }
    }
}
