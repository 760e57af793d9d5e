/*
 * Runs a TV section screen whose rows are row fragments added as the user navigates. onCreate
 * reads theme options and the activity-scoped view models; onViewCreated lays out banner, footer,
 * toolbar and header space from those options and the last header height. loadSection, on each
 * resume, rebuilds the row fragment list from the current section, and for EPG sections
 * onSectionSelected attaches the rows around the selected position. Between onResume and onPause
 * the fragment takes debounced footer updates, scroll-to-row requests and layout refreshes from
 * the event bus.
 */
package app.cast.section;

import android.animation.ObjectAnimator;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.ui.actions.ContentViewModel;
import app.epg.header.GriddedEpgScheduleHeader;
import app.post.detail.RowDetailFragment;
import app.download.ui.ViewUtils;
import app.bootstrap.AppConstants;
import app.config.ContentSection;
import app.config.Section;
import app.config.ThemeConfig;
import app.playback.ConfigLoader;
import app.deeplink.RowTracker;
import app.event.IndexLabelPair;
import app.event.RowFocusEvent;
import app.event.ui.ContentSelectedEvent;
import app.event.ui.RowsLayoutEvent;
import app.playback.linear.LinearPlaybackViewModel;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.InlineAction;
import com.prinorix.entity.InlineText;
import com.prinorix.ui.view.custom.tv.TVBanner;
import com.prinorix.ui.view.custom.tv.TVFooter;
import com.prinorix.ui.view.custom.tv.TVSectionLinearLayout;
import com.prinorix.ui.view.custom.tv.TVToolBar;
import com.estrellatv.R;

import java8.util.stream.Stream;
import java8.util.Optional;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TvSectionFragment extends ProgressFragment implements TVSectionLinearLayout.NavigationListener, ToolBarHost {

    public TVSectionLinearLayout sectionLayout;
    public TVToolBar toolBar;
    public ContentViewModel rowsModel;
    public LinearPlaybackViewModel channelModel;
    public Section sectionData;

    public TVFooter footerView;
    public LinearLayout bannerGradient;
    public TVBanner banner;

    public boolean isBannerEnabled;
    public boolean isFooterHidden;
    /**
     * Banner height in dp; it becomes the rows' top margin in banner mode when there is no header
     * space.
     */
    public float headerMarginTop;
    public float headerHeightBase;
    /**
     * Added in pixels to the converted header height, without dp conversion.
     */
    public int headerExtraOffset;
    public GriddedEpgScheduleHeader previewPlayer;
    public Space headerSpace;
    /**
     * Rebuilt by loadSection; onSectionSelected reads it by row position.
     */
    public ArrayList<Fragment> rowFragments = new ArrayList<>();

    /**
     * Row limit used by loadSection for EPG sections.
     */
    public int epgPageSize;

    /**
     * Its current value is copied into each row's pendingScrollDelta when onSectionSelected
     * attaches the row.
     */
    public AtomicInteger requestCounter = new AtomicInteger(0);

    public Optional<ThemeConfig> themeConfig = ConfigLoader.observeSettings();

    @Override
    public void clearToolBar() {
        if (toolBar != null) {
            toolBar.clear();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timber.log.Timber.d("onCreate", new Object[0]);
        // With no theme config each option takes its default: banner off, footer shown, 100 EPG
        // rows and zero header sizes.
        isBannerEnabled = (Boolean) themeConfig.map(LoggedInCheckMapper.INSTANCE).orElse(Boolean.FALSE);
        int maxGriddedRows = themeConfig.map(ThemeConfig::getGriddedEpgMaxScrollRows).orElse(10);
        isFooterHidden = themeConfig.map(ThemeConfig::isGeneralShowDetails).orElse(false);
        epgPageSize = themeConfig.map(ThemeConfig::getGriddedEpgMaxRows).orElse(100);
        headerMarginTop = themeConfig.map(ThemeConfig::getBannerHeight).orElse(0f);
        headerHeightBase = themeConfig.map(ThemeConfig::getTvHeaderHeight).orElse(0f);
        headerExtraOffset = themeConfig.map(ThemeConfig::getTvHeaderTopMargin).orElse(0);
        // Activity-scoped, so these view models are shared with other fragments of the same
        // activity.
        this.rowsModel = new ViewModelProvider(requireActivity()).get(ContentViewModel.class);
        this.channelModel = new ViewModelProvider(requireActivity()).get(LinearPlaybackViewModel.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        timber.log.Timber.d("onCreateView", new Object[0]);
        // With no parent given, the root's layout_ attributes are ignored during inflation.
        return inflater.inflate(R.layout.fragment_tv_section, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timber.log.Timber.d("onViewCreated", new Object[0]);
        this.toolBar = view.findViewById(R.id.tvToolBar);
        this.footerView = view.findViewById(R.id.footerView);
        this.bannerGradient = view.findViewById(R.id.bannerFooterGradient);
        this.banner = view.findViewById(R.id.bannerView);
        this.headerSpace = view.findViewById(R.id.space_video_header);

        this.rowsModel.sectionLiveData.observe(getViewLifecycleOwner(), new ShowcaseDataObserver(this));

        if (isFooterHidden) {
            this.footerView.setVisibility(View.GONE);
        }

        // Banner mode hides the footer even when isFooterHidden is false, and removes the toolbar
        // and its margin space.
        if (isBannerEnabled) {
            this.banner.setVisibility(View.VISIBLE);
            hideToolBarAndMargin();
            this.footerView.setVisibility(View.GONE);
            this.bannerGradient.setVisibility(View.VISIBLE);
            this.bannerGradient.setAlpha(0.7f);

            String color = (String) themeConfig.map(new ContextResolver(this)).orElse(null);

            // A colour such as "#1A2B3C" gives ends "#1A2B3Cff" and "#1A2B3C00"; a longer one such
            // as "#1A2B3C80" is cut to seven characters first. Without a '#' the gradient keeps
            // its layout background.
            if (color != null && color.contains("#")) {
                if (color.length() > 7) {
                    color = color.substring(0, 7);
                }
                String startColor = color + "ff";
                String endColor = color + "00";
                // BOTTOM_TOP puts the opaque end at the bottom, fading to transparent toward the
                // top.
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{ViewUtils.parseColor(startColor), ViewUtils.parseColor(endColor)});
                drawable.setCornerRadius(0f);
                bannerGradient.setBackground(drawable);
            }

        } else {
            this.banner.setVisibility(View.GONE);
        }

        sectionLayout = view.findViewById(R.id.rows);
        sectionLayout.setNavigationListener(this);

        // The last position value is used as the header space height in pixels; when positive the
        // toolbar is hidden, otherwise the header item height comes from theme sizes.
        int height = Optional.ofNullable(channelModel.lastPosition.getValue()).orElse(0);
        headerSpace.getLayoutParams().height = height;
        headerSpace.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
        if (height > 0) {
            hideToolBarAndMargin();
        } else {
            if (isBannerEnabled) {
                sectionLayout.setHeaderItemHeight(0);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sectionLayout.getLayoutParams();

                // In banner mode the banner height, converted from dp, becomes the rows' top
                // margin instead of a header item.
                params.topMargin = ViewUtils.dpToPx(headerMarginTop);
                sectionLayout.setLayoutParams(params);

            } else {
                // If dpToPx turns the base into 100 and the offset is 10, the header item is 110
                // pixels.
                sectionLayout.setHeaderItemHeight(ViewUtils.dpToPx(headerHeightBase) + headerExtraOffset);
            }
        }
        // Row 1 starts selected and visible, and the visible-row scan in onScrollToRowEvent begins
        // at firstVisibleRow.
        sectionLayout.firstVisibleRow = 1;
        sectionLayout.setSelectedItem(1);
        // Later scroll animations use this duration; until the task runs the layout keeps its
        // prior value.
        sectionLayout.postDelayed(new SetScrollDurationRunnable(this), 1000l);
    }

    @Override
    public void onNavigationFinished() {
    }

    @Override
    public void onResume() {
        super.onResume();
        timber.log.Timber.d("onResume", new Object[0]);

        // Restarts the preview refresh timer that onPause cancels.
        if (previewPlayer != null) {
            this.previewPlayer.startRefreshTimer();
        }

        loadSection();
        // Registration is paired with the unregister in onPause.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        timber.log.Timber.d("onPause", new Object[0]);
        EventBus.getDefault().unregister(this);

        if (this.previewPlayer != null) {
            this.previewPlayer.cancelRefreshTimer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        timber.log.Timber.d("onStart", new Object[0]);
    }

    @Override
    public void onStop() {
        super.onStop();
        timber.log.Timber.d("onStop", new Object[0]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (previewPlayer != null) {
            ((ViewGroup)headerSpace.getParent()).removeView(previewPlayer);
            previewPlayer = null;
        }

    }

    /**
     * Made at construction, so it posts to that thread's looper; only the footer debounce uses it.
     */
    public final Handler handler = new Handler();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFooterUpdate(ContentSelectedEvent event) {
        // Each event cancels every pending update, so only the last event in a burst reaches
        // DetailsBannerUpdater: events at 0 and 60 ms give one update at 160 ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new DetailsBannerUpdater(this, event), 100l);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToRowEvent(IndexLabelPair indexLabelPair) {
        int index = indexLabelPair.index;
        String label = indexLabelPair.label;
        int rowItemIndex = RowTracker.getInstance().getRowItemIndex();
        boolean rowTypeLink = RowTracker.getInstance().getRowTypeLink();
        // Negative indexes and events for other sections, compared without case, are ignored.
        if (index < 0 ||!label.equalsIgnoreCase(sectionData.getSection())) {
            return;
        }

        // After two seconds the raw index is selected first, then replaced by the resolved child
        // index below.
        sectionLayout.postDelayed(new Runnable() {
            public void run() {
                sectionLayout.setSelectedItem(index);
                sectionLayout.updateFocus();
                TVSectionLinearLayout rows = TvSectionFragment.this.sectionLayout;

                // Without a link row the index counts visible rows only; the focus event reports the row before it.
                int index1 = index;
                int focusedRow;
                if (!rowTypeLink) {
                    // The scan starts at firstVisibleRow: with it at 1, index 1 and children 1 to
                    // 3 visible, visible, gone, child 2 is chosen and focusedRow is 1.
                    int count = 0;
                    for (int i = rows.firstVisibleRow; i < rows.getChildCount(); ++i) {
                        if (rows.getChildAt(i).getVisibility() == View.VISIBLE) {
                            if (count < index) {
                                ++count;
                            } else {
                                index1 = i;
                                break;
                            }
                        }
                    }
                    focusedRow = index1 - 1;
                } else {
                    focusedRow = index1;
                }
                View child = rows.getChildAt(index1);
                if (child == null) {
                    return;
                }

                rows.setSelectedItem(index1);
                // Animates scrollY so the child's top lands just below the header offset, over
                // animationDuration (300 once SetScrollDurationRunnable has run).
                ObjectAnimator animator = ObjectAnimator.ofInt(rows, "scrollY", (int) child.getY() - rows.headerOffset);
                animator.setDuration(rows.animationDuration).start();
                child.requestFocus();
                EventBus.getDefault().post(new RowFocusEvent(focusedRow, rowItemIndex, label));
            }
        }, 2000l);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRowsLayout(RowsLayoutEvent event) {
        timber.log.Timber.d("Updated focus in Section Fragment : %s", new Object[]{sectionLayout.hasFocus()});
        Object layout = Optional.ofNullable(sectionLayout).orElse(null);
        // A missing layout skips the focus update.
        if (layout != null) {
            ((TVSectionLinearLayout) layout).updateFocus();
        }
    }

    /**
     * Picks the footer label: inline action text that passes InlineActionFilter wins, then the
     * playing label when the current playback item's primary id equals ownerId, else the default
     * label. Both lookups run even when the first gives a result.
     */
    public final String resolveFooterLabel(CODESContentObject item, String ownerId) {
        String overriden = (String) item.getInlineText()
                .map(InlineText::getAction)
                .filter(InlineActionFilter.INSTANCE)
                .map(InlineAction::getText)
                .map(new FooterLabelMapper(this))
                .orElse(null);

        boolean isPlaying = (Boolean) App.instance
                .component
                .getDataStore()
                .getPlaybackItemOnce()
                .map(CODESContentObject::getPrimaryId)
                .map(new StringEqualsFunction(ownerId))
                .orElse(Boolean.FALSE);

        if (overriden != null) {
            return overriden;
        } else if (isPlaying) {
            return getString(R.string.tv_footer_label_playing);
        }

        return getString(R.string.tv_footer_label);
    }

    public final void hideToolBarAndMargin() {
        this.toolBar.setVisibility(View.GONE);
        // requireView throws if there is no view, so this works only from onViewCreated until the
        // view is destroyed.
        this.requireView().findViewById(R.id.toolBarMarginSpace)
                .getLayoutParams().height = 0;
    }

    /**
     * Sections without a style get an empty placeholder Fragment, which onSectionSelected never
     * attaches because it is not a RowDetailFragment.
     */
    public final Fragment createRowFragment(int position, ContentSection section) {
        if (TextUtils.isEmpty(section.getStyleOrEmpty())) {
            return new Fragment();
        }
        return RowDetailFragment.newInstance(section, sectionData.isEnableTitle(), position);
    }

    @Override
    public void onSectionSelected(int position) {
        // Only EPG sections with rows attach fragments here.
        if (rowFragments != null && !rowFragments.isEmpty() && sectionData != null && sectionData.isEPG()) {
            // The window runs from one row before the position up to 14 after it: position 5 with
            // 30 rows attaches rows 4 to 19; with 10 rows it stops at 9.
            int lastItem = Math.min(position + 15, rowFragments.size());
            // When position is 0 the loop starts at index 0, since there is no row before it.
            for (int index = Math.max(position - 1, 0); index < lastItem; index++) {
                if (index < rowFragments.size()) {
                    Fragment row = rowFragments.get(index);
                    if (row instanceof RowDetailFragment) {
                        RowDetailFragment rowDetailFragment = (RowDetailFragment) row;
                        // expanded marks a row as attached, so revisiting a position never adds
                        // the same fragment twice.
                        if (!rowDetailFragment.expanded) {
                            FragmentManager fragmentManager = getChildFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            // Rows are appended to the container in attach order, and commit
                            // applies the transaction later, not at once.
                            transaction.add(R.id.rows, row);
                            transaction.commit();
                            rowDetailFragment.expanded = true;
                            rowDetailFragment.pendingScrollDelta = requestCounter.get();
                        }
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        // Shows "?" when no section is loaded, plus the hash code to tell instances apart.
        return (sectionData != null ? sectionData.getTitle() : "?") + " @" + hashCode();
    }

    public final void loadSection() {
        // With no section yet, the previous rows and sectionData stay as they are.
        if (rowsModel.sectionLiveData.getValue() == null) {
            return;
        }
        sectionData = rowsModel.sectionLiveData.getValue();

        // EPG sections use epgPageSize as the row limit; others use the value from
        // AppConstants.calculateScore.
        int limit = AppConstants.calculateScore(false, true);
        if (sectionData != null && sectionData.isEPG()) {
            limit = epgPageSize;
        }
        rowFragments.clear();
        // A fresh counter per load gives RowFragmentAdder a count that starts at zero each time.
        AtomicInteger manualCounter = new AtomicInteger();

        // A section without items streams nothing; at most limit items reach RowFragmentAdder, in
        // list order.
        Object items = Optional.ofNullable(sectionData).map(Section::getItems).map(java8.util.stream.StreamSupport::stream).orElse(null);
        ((Stream) (items == null ? java8.util.stream.RefStreams.empty() : items)).limit(limit).forEach(new RowFragmentAdder(this, manualCounter));
    }
}
