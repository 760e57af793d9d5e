package app.columns;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.estrellatv.R;

import app.cast.section.SectionFragment;

/**
 * Section screen whose content is a pager of the section's columns: {@link #reload} puts a
 * {@link PagerFragment} for the current section into the columns container.
 */
public class PagerHostFragment extends SectionFragment {

    /**
     * Shows the current title in the tool bar; it needs the view, so it runs from onViewCreated
     * on.
     */
    public void updateTitle() {
        View view = getView();
        if (view != null) {
            setupToolBar(view);
        }
    }

    /**
     * Builds the columns pager again for the current section, replacing any pager shown before.
     * Without a section, or before the view exists, nothing happens.
     */
    public void reload() {
        if (section == null || getView() == null || !isAdded()) {
            return;
        }
        hideProgress();
        Fragment pager = new PagerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("param_pager_section", section);
        pager.setArguments(arguments);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.columns_content, pager, null);
        transaction.commit();
    }
}
