/*
 * TV search page that inflates a search field above a row layout and a footer, and wires the
 * field's editor, focus and key listeners. Typed searches go to the QueryListener, and focus
 * passes between the field and the rows through the row listeners and the NavigationListener
 * callbacks. The host forwards selection events to updateFooter, which shows the chosen item's
 * details unless the footer or content is disabled. createView sets every view field, so it must
 * run before any method that uses them.
 */
package app.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.ui.view.custom.tv.TVFooter;
import com.prinorix.ui.view.custom.tv.TVSectionLinearLayout;
import com.estrellatv.R;

import app.bootstrap.AppConstants;
import app.event.ui.ContentSelectedEvent;
import app.tv.ui.SectionHelper;
import app.download.ui.ViewUtils;

import timber.log.Timber;

import java.util.Timer;
import java.util.TimerTask;

public class TvSearchView implements SearchTab, TVSectionLinearLayout.NavigationListener {
    public EditText searchField;
    public FrameLayout searchBox;
    public TVFooter footer;
    public TVSectionLinearLayout sectionLayout;

    /**
     * Put into the field by createView unless blank, so it must be set before createView.
     */
    public String initialQuery;
    /**
     * Either this or footerDisabled hides the footer at creation and makes updateFooter return
     * early.
     */
    public boolean contentDisabled;
    public boolean footerDisabled;
    /**
     * Set true by a timer about 100 ms after the first requestInitialFocus; before that,
     * requestInitialFocus does not open the keyboard.
     */
    public boolean initialFocusDone;
    public QueryListener listener;
    /**
     * The page whose results the rows show; while it has none, up and down keep focus on the field.
     */
    public ResultsPage results;
    public boolean showKeyboardOnFocus = true;
    public View hintView;

    /**
     * Header height in pixels, truncated: a top margin of 24.5 and a field height of 48.0 give 72.
     */
    public int computeHeaderHeight(Context context) {
        return (int)(context.getResources().getDimension(R.dimen.tv_search_margin_top) +
            context.getResources().getDimension(R.dimen.tv_search_height));
    }

    @Override
    public void hideKeyboard() {
        ViewUtils.hideKeyboard(searchField);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tv_search, container, false);

        searchBox = (FrameLayout) rootView.findViewById(R.id.fl_search);

        searchField = (EditText) rootView.findViewById(R.id.et_search);
        searchField.setHint(R.string.search);
        hintView = rootView.findViewById(R.id.tv_search_hint);

        // A null, empty or blank initial query leaves the field empty, showing its hint.
        if(initialQuery != null && initialQuery.length() > 0 && !AppConstants.isBlank(initialQuery)) {
            searchField.setText(initialQuery);
        }

        searchField.setOnEditorActionListener(new TvEditorActionListener(this));

        searchField.setOnFocusChangeListener(new RowFocusListener(this));
        searchField.setOnKeyListener(new RowKeyListener(this));

        // Selected shows the focused colour and anything else the plain one; the empty state set
        // must be added last, since StateListDrawable uses the first state that matches.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(ContextCompat.getColor(rootView.getContext(), R.color.search_field_focused)));
        stateListDrawable.addState(new int[]{}, new ColorDrawable(ContextCompat.getColor(rootView.getContext(), R.color.search_field)));
        searchBox.setBackground(stateListDrawable);

        View header = rootView.findViewById(R.id.menuView);

        ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
        // The header gets the same height that the row layout is given as its header item height,
        // so the two agree.
        layoutParams.height = computeHeaderHeight(header.getContext());
        header.setLayoutParams(layoutParams);

        footer = (TVFooter)rootView.findViewById(R.id.footerView);

        sectionLayout = (TVSectionLinearLayout)rootView.findViewById(R.id.rows);
        sectionLayout.setNavigationListener(this);
        // Selection and first item are both set to 1; requestInitialFocus compares the layout's
        // selected and first items before focusing the field.
        sectionLayout.setSelectedItem(1);
        sectionLayout.setHeaderItemHeight(computeHeaderHeight(sectionLayout.getContext()));
        sectionLayout.setFirstItem(1);

        if(footerDisabled || contentDisabled) {
            footer.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void requestInitialFocus() {
        // when the selection is on the first item, move focus to the search field
        if(sectionLayout.selectedItem == sectionLayout.firstItem) {
            boolean success = searchField.requestFocus();
            Timber.d("search focus: %s", success);
            // The keyboard opens only once the startup window has passed, so the first focus after
            // creation leaves it closed.
            if (initialFocusDone) {
                ViewUtils.showKeyboard(searchField);
            }
        }

        if(!initialFocusDone) {
            // Each call inside the window schedules another one-shot 100 ms task on a new Timer
            // thread, and that task sets the flag.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    initialFocusDone = true;
                }
            }, 100);
        }
    }

    public void updateFooter(ContentSelectedEvent event) {
        if (footer == null || footerDisabled || contentDisabled) {
            return;
        }

        CODESContentObject content = event.content;
        boolean isFavorite = event.isFavorite;
        String title = content.getName();
        // 4K content has its title passed through the uhd_prefix format string.
        if (content.isSupport4K()) {
            title = footer.getContext().getString(R.string.uhd_prefix, title);
        }
        String description = content.getDescription();
        // Favourites show the tvos_addremovefavorites string in place of the description.
        if (isFavorite) {
            description = footer.getContext().getString(R.string.tvos_addremovefavorites);
        }
        footer.setDetails(title, description, false);
        footer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSectionSelected(int position) {
        // Section changes are handled by SectionHelper, which is given this view.
        SectionHelper.applySection(this, position);
    }

    @Override
    public void onFocusHeader() {
        // Moving to the header hands focus to the box around the field.
        searchBox.requestFocus();
    }

    /**
     * Search results that the rows below the field show.
     */
    public interface ResultsPage {
        boolean hasResults();
    }

    /**
     * onQuery receives the field's text when the search action fires.
     */
    public interface QueryListener {
        void onQuery(String query);

        boolean isSearchInProgress();
    }
}
