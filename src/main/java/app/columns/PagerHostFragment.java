package app.columns;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.estrellatv.R;

import app.cast.section.SectionFragment;
import app.config.ThemeConfig;

/**
 * Section screen whose content is a pager of the section's columns: {@link #showPage} puts a
 * {@link PagerFragment} for the current section into the columns container. The theme values the
 * screens built on it style their own views with are read once, when the fragment is made.
 */
public class PagerHostFragment extends SectionFragment {

    /** The theme's text colour. */
    public int themeColor = themeConfig.map(ThemeConfig::getTextColorValue).orElse(0);
    /** The app colour, for progress indicators. */
    public int progressColor = themeConfig.map(ThemeConfig::getAppColor).orElse(0);
    /** The theme's edge margin, around and between the header's buttons and tiles. */
    public int margin = themeConfig.map(ThemeConfig::getEdgeMargin).orElse(0);
    /** The app colour, for the text of the header's buttons and the highlighted tile. */
    public int accentColor = themeConfig.map(ThemeConfig::getAppColor).orElse(0);
    /** The column the pager opens on. */
    public int groupIndex = 0;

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
     * Builds the columns pager again for the current section, on the current column, replacing
     * any pager shown before.
     */
    public void reload() {
        showPage(groupIndex, null, true);
    }

    /**
     * Puts a pager of the current section's columns, opening on the given column, into the
     * columns container under the given tag; with replace set it takes the place of what the
     * container shows, otherwise it is added over it. Without a section, or before the view
     * exists, nothing happens.
     */
    public void showPage(int index, String tag, boolean replace) {
        if (section == null || getView() == null || !isAdded()) {
            return;
        }
        hideProgress();
        groupIndex = index;
        Fragment pager = new PagerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("param_pager_section", section);
        arguments.putInt("param_default_pager_index", index);
        pager.setArguments(arguments);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (replace) {
            transaction.replace(R.id.columns_content, pager, tag);
        } else {
            transaction.add(R.id.columns_content, pager, tag);
        }
        transaction.commit();
    }
}
