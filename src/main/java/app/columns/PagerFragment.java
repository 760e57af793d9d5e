/*
 * Shows a row of column titles above a ViewPager of column pages and keeps the two in step:
 * picking a title moves the pager, and each page change scrolls to and highlights the matching
 * title. onCreate copies theme values into fields. onViewCreated finds and styles the views.
 * updateColumns then fills both the pager and the title row from the Section given in the
 * arguments or passed in later. Scroll arrows beside the title row appear only when there are more
 * than four columns and arrows are enabled. A scroll listener then shows each arrow only while the
 * row can still scroll that way.
 */
package app.columns;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prinorix.app.App;
import com.prinorix.ui.utils.CenteredLayoutManager;
import com.estrellatv.R;

import app.cast.section.ProgressFragment;
import app.config.Section;
import app.config.ThemeConfig;
import app.playback.ConfigLoader;
import app.content.list.HeaderAdapter;
import app.util.UiUtils;

import java8.util.stream.Stream;

import java.util.List;

import timber.log.Timber;

public class PagerFragment extends ProgressFragment implements HeaderAdapter.HeaderSelectListener, ViewPager.OnPageChangeListener {
    public static final int FIRST_PAGE = 0;

    public ViewPager pager;
    public View headerDivider;
    public RecyclerView headerList;
    public ImageView leftArrow;
    public ImageView rightArrow;

    public HeaderAdapter headerAdapter;

    public Section pagerSection;

    /**
     * Selected page index: set from the arguments, updated on each page change, and applied again
     * whenever updateColumns rebuilds the pager.
     */
    public int pagerIndex = 0;

    public boolean arrowsEnabled;
    public int arrowColor;
    public int headerBackgroundColor;
    public int dividerColor;
    public int dividerHeight;
    public int arrowSpacing;

    /**
     * Read once when the fragment object is built; onCreate copies values out of it, falling back
     * to false or 0 when no theme is present.
     */
    public java8.util.Optional<ThemeConfig> theme = ConfigLoader.observeSettings();

    @Override
    public void onPageSelected(int index) {
        // Guarded because onViewCreated registers this page listener before it assigns the header
        // list and its adapter.
        if (headerList != null && headerAdapter != null) {
            final RecyclerView.LayoutManager layoutManager = headerList.getLayoutManager();
            layoutManager.smoothScrollToPosition(headerList, new RecyclerView.State(), index);
            // selectedIndex is set before the full rebind so the redrawn titles use the new
            // selection.
            headerAdapter.selectedIndex = index;
            headerAdapter.notifyDataSetChanged();
            pagerIndex = index;
        }
    }

    @Override
    public void onHeaderSelected(int index) {
        if (pager != null) {
            // When the page really changes, the pager calls back onPageSelected, which updates the
            // header, so no header work is needed here.
            pager.setCurrentItem(index);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no theme, the arrows stay off and every colour and size is 0; a divider height of 0
        // later hides the divider.
        arrowsEnabled = theme.map(ThemeConfig::isPagerHeaderArrowEnabled).orElse(false);
        arrowSpacing = theme.map(ThemeConfig::getEdgeMargin).orElse(0);
        arrowColor = theme.map(ThemeConfig::getTextColorValue).orElse(0);
        headerBackgroundColor = theme.map(ThemeConfig::getPagerHeaderColor).orElse(0);
        dividerColor = theme.map(ThemeConfig::getPagerHeaderDividerColor).orElse(0);
        dividerHeight = theme.map(ThemeConfig::getPagerHeaderDividerHeight).orElse(0);

        final Bundle args = getArguments();
        if (args != null) {
            // Arguments are optional; without them pagerSection stays null and updateColumns does
            // nothing until it is given a section.
            pagerSection = (Section) args.getSerializable("param_pager_section");
            pagerIndex = args.getInt("param_default_pager_index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager, null);
    }

    @Override
    public void onDestroyView() {
        if (pager != null) {
            // Both listeners are removed before the views go away, since they refer back to this
            // fragment's view fields.
            pager.removeOnPageChangeListener(this);
        }
        if (headerList != null) {
            headerList.removeOnScrollListener(scrollListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pager = view.findViewById(R.id.columnsPager);
        if (pager != null) {
            pager.addOnPageChangeListener(this);
        }

        headerList = view.findViewById(R.id.pageHeader);
        headerList.setHasFixedSize(true);
        headerList.setLayoutManager(new CenteredLayoutManager(getContext(), 0, false));
        headerAdapter = new HeaderAdapter(this);
        headerList.setAdapter(headerAdapter);

        //set background color
        final Object themeValue = theme.orElse(null);
        if (themeValue != null) {
            final String backgroundColorRGB = ((ThemeConfig) themeValue).getAppBackground(view.getContext());
            if (backgroundColorRGB != null) {
                UiUtils.applyBackgroundColor(view.getContext(), view, backgroundColorRGB);
            }
        }
        // Defaults to 0, a fully transparent colour, when no theme was loaded.
        headerList.setBackgroundColor(headerBackgroundColor);

        headerDivider = view.findViewById(R.id.headerDivider);
        // The divider is shown only for a positive themed height; it takes the themed colour and
        // that exact pixel height.
        if (dividerHeight > 0) {
            headerDivider.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = headerDivider.getLayoutParams();
            layoutParams.height = dividerHeight;
            headerDivider.setBackgroundColor(dividerColor);
        } else {
            headerDivider.setVisibility(View.GONE);
        }

        leftArrow = view.findViewById(R.id.leftArrow);
        rightArrow = view.findViewById(R.id.rightArrow);

        // Runs last because updateColumns touches the pager, the header list and both arrows found
        // above.
        updateColumns(pagerSection);
    }

    public void updateColumns(Section section) {
        pagerSection = section;

        Timber.d("updateColumns");

        // A null section, a null item list or a missing pager leaves the existing pages and titles
        // as they are.
        if (pagerSection != null && pagerSection.getItems() != null && pager != null) {
            ((Stream) java8.util.stream.StreamSupport.stream(pagerSection.getItems()))
                    .forEach(new ColumnLoadConsumer(this));
            pager.setAdapter(new SectionPagerAdapter(getChildFragmentManager(), pagerSection.getItems()));
            pager.getAdapter().notifyDataSetChanged();
            // The limit equals the column count, so no created page is destroyed for being off
            // screen; with 5 columns, up to 5 pages stay alive on each side.
            pager.setOffscreenPageLimit(pagerSection.getItems().size());
            // Reopens the page remembered in pagerIndex, not always the first one.
            pager.setCurrentItem(pagerIndex);

            final List columns = (List) ((Stream) ((Stream) java8.util.stream.StreamSupport.stream(pagerSection.getItems()))
                    .map(ColumnTitleIconFunction.INSTANCE))
                    .collect(java8.util.stream.Collectors.toList());

            // A single column hides the title row, since there is nothing to switch to.
            headerList.setVisibility(columns.size() > 1 ? View.VISIBLE : View.GONE);
            headerAdapter.titles.clear();
            headerAdapter.titles.addAll(columns);
            headerAdapter.notifyDataSetChanged();
        }

        // Arrows need more than four columns and the theme flag; e.g. with 4 columns they keep
        // their layout visibility no matter the theme.
        if (pagerSection != null && pagerSection.getItems() != null && pagerSection.getItems().size() > 4 && arrowsEnabled) {
            int currentFontSize = App.instance.component.getFontManager().styleFor(app.media.FontManager.StyleType.PAGER_TITLE).size;
            // Half of the title font's pixel size plus both margins; e.g. if sizeToPixels gives 40
            // and arrowSpacing is 8, the height is (40 + 16) / 2 = 28.
            int iconSize = (UiUtils.sizeToPixels(currentFontSize) + arrowSpacing * 2) / 2;

            leftArrow.getLayoutParams().height = iconSize;
            rightArrow.getLayoutParams().height = iconSize;
            leftArrow.setColorFilter(arrowColor, PorterDuff.Mode.MULTIPLY);
            rightArrow.setColorFilter(arrowColor, PorterDuff.Mode.MULTIPLY);
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
            headerList.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The left arrow shows only once the row has scrolled off its start.
            if (headerList.computeHorizontalScrollOffset() > 0) {
                leftArrow.setVisibility(View.VISIBLE);
            } else {
                leftArrow.setVisibility(View.GONE);
            }

            final int scrollEnd = headerList.computeHorizontalScrollOffset() + headerList.computeHorizontalScrollExtent();
            final int scrollRange = headerList.computeHorizontalScrollRange();
            // Example: offset 200, extent 500 and range 800 give an end of 700, which is below
            // 800, so the right arrow stays; once the offset reaches 300 it hides.
            if (scrollEnd < scrollRange) {
                rightArrow.setVisibility(View.VISIBLE);
            } else {
                rightArrow.setVisibility(View.GONE);
            }
        }
    };
}
