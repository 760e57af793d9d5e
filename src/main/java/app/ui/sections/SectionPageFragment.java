/*
 * Shows one section as a vertical stack of child row fragments, with an empty-state layout. On
 * each resume it resets its counters and adds one child fragment per row, up to a limit from
 * AppConstants, picking a grid, table, slider or blank fragment by the row's style. A child
 * already present under the same tag is not added again, so repeated resumes do not duplicate
 * rows. onRowLoaded counts row reports and, once the count reaches totalRows, shows the empty
 * layout only if no row had content.
 */
package app.ui.sections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.estrellatv.R;

import androidx.fragment.app.FragmentTransaction;

import app.bootstrap.AppConstants;
import app.config.ContentSection;
import app.config.Section;
import app.config.SectionSummary;
import app.config.ThemeConfig;
import app.playback.ConfigLoader;
import app.media.FontManager;
import app.cast.section.ProgressFragment;
import app.post.detail.InfiniteSliderFragment;
import app.post.detail.RowDetailFragment;
import app.post.detail.RowGridFragment;
import app.post.detail.SliderFragment;

public class SectionPageFragment extends ProgressFragment {

    /**
     * Bound in onViewCreated; onResume and onRowLoaded both use it, so they depend on the view
     * having been created.
     */
    public View emptyLayout;

    public Section section;
    /**
     * Round-corner theme setting, passed to AppConstants.calculateScore to get the row limit.
     */
    public boolean flagEnabled;

    public java8.util.Optional<ThemeConfig> appConfig = ConfigLoader.observeSettings();

    /**
     * Reset on each resume: totalRows holds the item count, processedCount counts reports, and
     * loadedCount counts reports that had content.
     */
    public int loadedCount = 0;
    public int processedCount = 0;
    public int totalRows = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flagEnabled = appConfig
                .map(ThemeConfig::isRoundCorners)
                .orElse(false);
        if (getArguments() != null) {
            // Comes from the "section" argument set by SectionPagerAdapter.getItem; without it,
            // onResume adds nothing.
            section = (Section) getArguments().getSerializable("section");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page_section, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() == null || section == null || section.getItems() == null)
            return;

        totalRows = section.getItems().size();
        loadedCount = 0;
        processedCount = 0;
        emptyLayout.setVisibility(View.GONE);

        int limit = AppConstants.calculateScore(flagEnabled, true);

        for (int idx = 0; idx < limit && idx < section.getItems().size(); ++idx) {
            final ContentSection row = section.getItems().get(idx);
            // Each row gets a summary of its parent section's name, item style and showcase start
            // index before its fragment is built.
            row.setSectionInfo(new SectionSummary(section.getSection(), section.getItemsStyle(), section.getShowcaseStartIndex(), false, false, false));
            // The string form of the row's parameters is the child tag; if a fragment already
            // exists under that tag, the row is skipped.
            final String tag = String.valueOf(row.getParameters().toString());
            Fragment frag = getChildFragmentManager().findFragmentByTag(tag);
            if (frag == null) {
                Fragment nestedFrag;

                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                // An empty style adds a plain Fragment placeholder, and any unrecognized style
                // becomes a slider, the infinite one when the theme enables it.
                switch (row.getStyleOrEmpty()) {
                    case "grid":
                        nestedFrag = new RowGridFragment();
                        Bundle gridArgs = new Bundle();
                        gridArgs.putSerializable("param_row", row);
                        gridArgs.putBoolean("param_isEnableTitle", section.isEnableTitle());
                        nestedFrag.setArguments(gridArgs);
                        break;
                    case "table":
                        // Table rows also get their index in the section.
                        nestedFrag = RowDetailFragment.newInstance(row, section.isEnableTitle(), idx);
                        break;
                    case "":
                        nestedFrag = new Fragment();
                        break;
                    default:
                        if (ConfigLoader.observeSettings().map(ThemeConfig::isSliderInfiniteScrollEnabled).orElse(false))
                            nestedFrag = new InfiniteSliderFragment();
                        else
                            nestedFrag = new SliderFragment();
                        Bundle sliderArgs = new Bundle();
                        sliderArgs.putSerializable("param_row", row);
                        nestedFrag.setArguments(sliderArgs);
                }
                // Each row is committed in its own transaction into the R.id.rows container.
                ft.add(R.id.rows, nestedFrag, tag);
                ft.commit();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyLayout = view.findViewById(R.id.no_content_layout);

        TextView noContentText = view.findViewById(R.id.no_content_text);
        FontManager manager = App.instance.component.getFontManager();
        noContentText.setTypeface(manager.secondaryStyle().typeface);
        noContentText.setTextSize(manager.secondaryStyle().size * 0.8F);
        noContentText.setTextColor(manager.primaryStyle().color);
    }

    public void onRowLoaded(boolean hasContent) {
        // With 3 rows where only the second has content, the third call sees processedCount 3
        // equal to totalRows and loadedCount 1, so the empty layout stays hidden.
        processedCount++;
        if (hasContent)
            loadedCount++;
        if (totalRows != processedCount)
            return;
        emptyLayout.setVisibility(loadedCount == 0 ? View.VISIBLE : View.GONE);
    }
}
