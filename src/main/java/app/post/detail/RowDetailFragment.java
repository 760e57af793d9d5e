/*
 * Row fragment for detail screens: it never shows a header, and it puts a "more" footer on the
 * adapter when the row has more items. Opening the row replaces the content area with a section
 * fragment on the back stack. It also listens on the main thread for row focus events, so it can
 * select the item that matches its own row.
 */
package app.post.detail;

import android.os.Bundle;

import com.estrellatv.R;

import androidx.fragment.app.FragmentTransaction;

import app.cast.section.SectionFragment2;
import app.config.ContentSection;
import app.config.SectionSummary;
import app.event.RowFocusEvent;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class RowDetailFragment extends RowFragment {

    /**
     * Puts the row model, index and title flag into the arguments under "param_row", "param_index"
     * and "param_isEnableTitle".
     */
    public static RowDetailFragment newInstance(ContentSection model, boolean isEnableTitle,
                                                Integer index) {
        RowDetailFragment page = new RowDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("param_row", model);
        bundle.putSerializable("param_index", index);
        bundle.putSerializable("param_isEnableTitle", isEnableTitle);
        page.setArguments(bundle);

        return page;
    }

    public boolean expanded = false;

    @Override
    public void setHasMore(boolean hasMore) {
        // The footer always follows hasMore, and the fragment becomes the adapter's listener for
        // footer events.
        adapter.hasFooter = hasMore;
        adapter.listener = this;
    }

    @Override
    public void refreshRowState() {
        // With no attached activity this does nothing.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            androidx.fragment.app.FragmentManager manager = getActivity().getSupportFragmentManager();

            FragmentTransaction transaction = manager.beginTransaction();

            // Replaces, rather than adds over, the content layout; because it is on the back
            // stack, Back restores the previous screen.
            transaction.replace(R.id.content_layout, new SectionFragment2(), null);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToRowItemEvent(RowFocusEvent event) {
        // All four checks must hold: the same row index, a selected position of at least 0,
        // section info present, and a section name that matches ignoring case. For example, an
        // event for row 2 and "movies" selects its position in row 2 of section "Movies".
        if (event.rowIndex == rowIndex.intValue() && currentRowPosition >= 0
                && row.getSectionInfo().isPresent()
                && event.sectionName.equalsIgnoreCase(((SectionSummary) row.getSectionInfo().get()).getName())) {
            selectItem(event.position);
        }
    }

    @Override
    public boolean shouldShowHeader() {
        return false;
    }
}
