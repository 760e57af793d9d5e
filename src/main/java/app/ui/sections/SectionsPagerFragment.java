/*
 * Hosts a ViewPager of section pages with a scrollable horizontal header of section titles that
 * stays in step with it. onCreate reads the section list and start index from arguments, then
 * theme colors and flags. onViewCreated builds the pager, the header and its gradient shadow.
 * Picking a header item moves the pager, and a page change scrolls the header and marks that
 * title. With more than four sections and arrows enabled, a scroll listener shows each arrow only
 * while the header can still scroll that way.
 */
package app.ui.sections;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prinorix.app.App;
import com.prinorix.ui.utils.CenteredLayoutManager;
import com.estrellatv.R;

import app.config.Section;
import app.config.ThemeConfig;
import app.playback.ConfigLoader;
import app.media.FontManager;
import app.content.list.HeaderAdapter;
import app.cast.section.SectionFragment;
import app.download.ui.ViewUtils;

import java8.util.stream.Stream;
import java8.util.stream.Collectors;

import java.util.List;

import timber.log.Timber;

public class SectionsPagerFragment extends SectionFragment implements HeaderAdapter.HeaderSelectListener, ViewPager.OnPageChangeListener {

    public ViewPager pager;
    public RecyclerView pageHeader;
    public HeaderAdapter headerAdapter;
    public ImageView leftArrow;
    public ImageView rightArrow;
    public View headerShadowView;

    public int headerColor;
    public int accentColor;
    /**
     * Start page from arguments; after that, onPageSelected keeps it at the selected page.
     */
    public int pagerIndex = 0;

    public List<Section> sections;

    public boolean pagerHeaderArrowEnabled;
    /**
     * Taken from the forced-uppercase-titles setting and read by SectionTitleMapper.
     */
    public boolean columnsEnabled;

    public java8.util.Optional<ThemeConfig> appConfig = ConfigLoader.observeSettings();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Arguments are read before super.onCreate, so section is already the first list entry
        // when the superclass's onCreate runs.
        Bundle args = getArguments();
        if (args != null) {
            // A null or empty list leaves section unset and later skips building the pager.
            sections = (List<Section>) args.getSerializable("param_pager_section");
            pagerIndex = args.getInt("param_default_pager_index");
            if (sections != null && !sections.isEmpty()) {
                section = sections.get(0);
            }
        }

        super.onCreate(savedInstanceState);

        headerColor = appConfig
                .map(ThemeConfig::getPagerHeaderColor)
                .orElse(0);
        pagerHeaderArrowEnabled = appConfig
                .map(ThemeConfig::isPagerHeaderArrowEnabled)
                .orElse(false);
        columnsEnabled = appConfig
                .map(ThemeConfig::isPagerForceUppercaseTitles)
                .orElse(false);
        // Runs after super.onCreate, so ColumnIndexMapper reads toolBarStyle as it stands then;
        // with no config the color is 0.
        accentColor = (Integer) appConfig
                .map(ThemeConfig::getPagerHeaderShadowColor)
                .map(new ColumnIndexMapper(this))
                .orElse(0);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A background is applied only when config exists and its background string is non-empty.
        Object config = appConfig.orElse(null);
        if (config != null) {
            final String background = ((ThemeConfig) config).getAppBackground(getContext());
            if (!TextUtils.isEmpty(background)) {
                ViewUtils.applyBackground(getContext(), view, background);
            }
        }

        pager = view.findViewById(R.id.columnsPager);
        pager.addOnPageChangeListener(this);

        pageHeader = view.findViewById(R.id.pageHeader);
        pageHeader.setHasFixedSize(true);
        pageHeader.setLayoutManager(new CenteredLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        headerAdapter = new HeaderAdapter(this);
        pageHeader.setAdapter(headerAdapter);
        pageHeader.setBackgroundColor(headerColor);

        headerShadowView = view.findViewById(R.id.headerShadowView);
        // The shadow fades the accent color from full alpha through 0.6, 0.3 and 0.1 to
        // transparent.
        headerShadowView.setBackground(ViewUtils.createGradient(new int[]{
                ViewUtils.adjustAlpha(accentColor, 1),
                ViewUtils.adjustAlpha(accentColor, 0.6f),
                ViewUtils.adjustAlpha(accentColor, 0.3f),
                ViewUtils.adjustAlpha(accentColor, 0.1f),
                Color.TRANSPARENT
        }, false));

        leftArrow = view.findViewById(R.id.leftArrow);
        rightArrow = view.findViewById(R.id.rightArrow);

        sections = this.sections;
        Timber.d("updateColumns", new Object[0]);
        if (sections != null) {
            // An offscreen limit equal to the section count keeps every page alive, so each stays
            // in the adapter's map; the pager opens at pagerIndex.
            pager.setAdapter(new SectionPagerAdapter(getChildFragmentManager(), sections));
            pager.getAdapter().notifyDataSetChanged();
            pager.setOffscreenPageLimit(sections.size());
            pager.setCurrentItem(pagerIndex);
            Stream sectionStream = java8.util.stream.StreamSupport.stream(sections);
            Stream titleStream = ((Stream) sectionStream).map(new SectionTitleMapper(SectionsPagerFragment.this));
            List titles = (List) ((Stream) titleStream).collect(Collectors.toList());
            // The header shows only with two or more titles, so a single section hides it.
            pageHeader.setVisibility(titles.size() > 1 ? View.VISIBLE : View.GONE);
            headerAdapter.titles.clear();
            headerAdapter.titles.addAll(titles);
            headerAdapter.notifyDataSetChanged();
        }

        // Each arrow's height is half of the header text size in pixels plus twice toolBarIcon;
        // for example, 20 px text and toolBarIcon 12 give (20 + 24) / 2 = 22.
        if (sections != null && sections.size() > 4 && pagerHeaderArrowEnabled) {
            final FontManager fm = App.instance.component.getFontManager();
            final int headerTextSize = ViewUtils.toPixels(fm.secondaryStyle().size) + toolBarIcon * 2;
            leftArrow.getLayoutParams().height = headerTextSize / 2;
            rightArrow.getLayoutParams().height = headerTextSize / 2;
            // Arrows are tinted with the toolbar style by multiplying it over their colors.
            leftArrow.setColorFilter(toolBarStyle, PorterDuff.Mode.MULTIPLY);
            rightArrow.setColorFilter(toolBarStyle, PorterDuff.Mode.MULTIPLY);
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
            pageHeader.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before the superclass destroys the view, so none stays attached to
        // the discarded pager or header.
        if (pager != null) {
            pager.removeOnPageChangeListener(this);
        }
        if (pageHeader != null)
            pageHeader.removeOnScrollListener(scrollListener);
        super.onDestroyView();
    }

    /**
     * The left arrow shows once the header has scrolled at all, and the right arrow while offset
     * plus visible extent is below the range; offset 0, extent 800 and range 1200 show only the
     * right arrow.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (pageHeader.computeHorizontalScrollOffset() > 0)
                leftArrow.setVisibility(View.VISIBLE);
            else
                leftArrow.setVisibility(View.GONE);

            if ((pageHeader.computeHorizontalScrollOffset() + pageHeader.computeHorizontalScrollExtent()) < pageHeader.computeHorizontalScrollRange())
                rightArrow.setVisibility(View.VISIBLE);
            else
                rightArrow.setVisibility(View.GONE);
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int page) {
        // Ignored until the header exists, so pagerIndex is also left unchanged until then.
        if (pageHeader != null && headerAdapter != null) {
            pageHeader.getLayoutManager().smoothScrollToPosition(pageHeader, new RecyclerView.State(), page);
            headerAdapter.selectedIndex = page;
            headerAdapter.notifyDataSetChanged();
            pagerIndex = page;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onHeaderSelected(int index) {
        // Moving the pager fires onPageSelected when the page changes, and that handler updates
        // the header selection.
        pager.setCurrentItem(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager_sections, null);
    }

}
