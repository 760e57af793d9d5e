/*
 * Carousel fragment that reads its row and theme settings in onCreate, sizes the pager and
 * requests the row's items in onViewCreated, and shows them once setItems installs an adapter.
 * Each page selection goes through refreshDetails, which reschedules autoScrollTask on a
 * main-thread Handler and, when details are enabled, writes the current item's name and
 * description. onPageScrollStateChanged treats the first and last pages as edges and jumps back
 * into range when scrolling stops, and a click opens the current item through ObjectOpener.
 */
package app.post.detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.estrellatv.R;

import app.cast.section.ProgressFragment;
import app.config.ContentSection;
import app.config.RemoteConfig;
import app.playback.ConfigLoader;
import app.config.ThemeConfig;
import app.epg.header.SlowScroller;
import app.media.FontManager;
import app.media.ViewUtils;
import app.network.ApiClient;
import app.util.UiUtils;
import app.ui.actions.SliderPagerAdapter;
import app.ui.sections.SectionPageFragment;

import java8.util.Optional;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Basic slider fragment.
 * You can override this class and the following methods:
 * - {@link SliderFragment#getSliderWidth()}: to dynamically calculate slider width
 * - {@link SliderFragment#createAdapter(List)}: to change the adapter
 * - {@link SliderFragment#setScrollDuration(int)}: to change the scroll animation duration
 */

public class SliderFragment extends ProgressFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public static final int NO_PAGE = 0;

    /**
     * Null until setItems runs; onResume, refreshDetails and onClick all check for that.
     */
    public SliderPagerAdapter adapter;
    public Handler handler;
    public Runnable autoScrollTask;
    public ContentSection row;
    public ViewPager pager;
    public TextView titleView, descriptionView;

    // Slider details
    public boolean detailsEnabled;
    public int textColor;
    public LinearLayout detailsContainer;
    /**
     * detailsEnabled is true only when appConfig holds a value, which onViewCreated relies on when
     * it calls appConfig.get().
     */
    public java8.util.Optional<ThemeConfig> appConfig = ConfigLoader.observeSettings();
    public java8.util.Optional<RemoteConfig> contentRegistry = ConfigLoader.serviceStream();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments row stays null, so no items are fetched and auto-advance never
            // starts.
            row = (ContentSection) getArguments().getSerializable("param_row");
        }
        detailsEnabled = appConfig.map(ThemeConfig::isSliderDetailsEnabled).orElse(Boolean.FALSE);
        textColor = appConfig.map(ThemeConfig::getHomeItemDetailsColor).orElse(0);
        // Bound to the main looper so autoScrollTask runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        autoScrollTask = new AutoAdvanceRunnable(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_featured, container, false);
    }


    @Override
    public void onDestroyView() {
        // Clears the adapter before the view is torn down; pager can be null if onViewCreated did
        // not find it.
        if (pager != null)
            pager.setAdapter(null);
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();
        // stop auto-advance
        if (handler != null && autoScrollTask != null)
            handler.removeCallbacks(autoScrollTask);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts auto-advance stopped in onPause; without an adapter nothing is scheduled until
        // setItems calls refreshDetails.
        if (adapter != null) {
            refreshDetails();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = view.findViewById(R.id.horizontal_pager);
        if (pager != null) {
            // Height keeps a 16:9 ratio but divides first: a 1080 px width gives 1080 / 16 = 67,
            // times 9 = 603 px, not 607.
            int height = getSliderWidth() / 16 * 9;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
            );
            pager.setLayoutParams(params);
        }
        // setScrollDuration reads pager.getContext(), so this needs the horizontal_pager view
        // found above.
        setScrollDuration(1000);
        showProgress();
        ApiClient apiClient = App.instance.component.controller;
        // With no controller or no row, no request is sent.
        if (apiClient != null && row != null) {
            ContentListCallback callback = new ContentListCallback(this);
            ApiClient.RequestOptions options = new ApiClient.RequestOptions();
            // Fetches from the first item.
            options.setStartIndex(0);
            apiClient.fetchData(row, options, callback);
        }

        // Slider details
        titleView = view.findViewById(R.id.sliderDetailsTitle);
        descriptionView = view.findViewById(R.id.sliderDetailsDescription);
        detailsContainer = view.findViewById(R.id.sliderDetailsContainer);
        FontManager.FontStyle titleFont = App.instance.component.getFontManager().primaryStyle();
        FontManager.FontStyle descriptionFont = App.instance.component.getFontManager().secondaryStyle();
        if (detailsEnabled) {
            // Room for one title line, four description lines and three edge margins: e.g. 48 px +
            // 4 × 36 px + 3 × 16 px = 240 px.
            int maxHeight = UiUtils.spToPx(App.instance.component
                            .getFontManager()
                            .primaryStyle().size)
                    + (4 * UiUtils.spToPx(App.instance.component
                    .getFontManager()
                    .secondaryStyle().size))
                    + (3 * appConfig.get().getEdgeMargin());
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    maxHeight
            );
            detailsContainer.setLayoutParams(containerParams);
            titleView.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.VISIBLE);
            detailsContainer.setVisibility(View.VISIBLE);
            titleView.setTypeface(titleFont.typeface);
            titleView.setTextSize(titleFont.size);
            descriptionView.setTypeface(descriptionFont.typeface);
            descriptionView.setTextSize(descriptionFont.size);
            // Lets the description shrink from its font size down to 6 in steps of 2, with sizes
            // in dp (unit 1 is TypedValue.COMPLEX_UNIT_DIP).
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(descriptionView, 6, descriptionFont.size, 2, 1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            descriptionView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTextColor(textColor);
            descriptionView.setTextColor(textColor);
            // The margin params are changed in place, so requestLayout is needed for the new
            // margins to take effect; the bottom margin is 0.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            int edgeMargin = appConfig.map(ThemeConfig::getEdgeMargin).orElse(0);
            marginLayoutParams.setMargins(edgeMargin, edgeMargin, edgeMargin, 0);
            titleView.requestLayout();
            marginLayoutParams = (ViewGroup.MarginLayoutParams) descriptionView.getLayoutParams();
            marginLayoutParams.setMargins(edgeMargin, edgeMargin, edgeMargin, 0);
            descriptionView.requestLayout();
        } else {
            titleView.setVisibility(View.GONE);
            descriptionView.setVisibility(View.GONE);
            detailsContainer.setVisibility(View.GONE);
        }
    }


    public final void setControlsHidden(boolean hidden) {
        // Hides or shows the whole fragment view, then tells a SectionPageFragment parent whether
        // the row is shown.
        if (getView() != null) {
            View view = getView();
            if (view != null) {
                view.setVisibility(hidden ? View.GONE : View.VISIBLE);
            }
        }
        if (getParentFragment() instanceof SectionPageFragment) {
            ((SectionPageFragment) getParentFragment()).onRowLoaded(!hidden);
        }
    }

    /**
     * Full screen width by default; onViewCreated derives the pager height from it.
     */
    public int getSliderWidth() {
        return ViewUtils.getScreenWidth();
    }

    public SliderPagerAdapter createAdapter(List<CODESContentObject> items) {
        return new SliderPagerAdapter(getChildFragmentManager(), items);
    }

    public final void refreshDetails() {
        // A missing or zero interval gives 5000 ms; any other value is passed through
        // MillisConverter with TimeUnit.SECONDS.
        long delay = (Long) contentRegistry.map(RemoteConfig::getSliderAutoAdvanceInterval)
                .filter(NonZeroPredicate.INSTANCE)
                .map(new MillisConverter(TimeUnit.SECONDS))
                .orElse(5000L);

        // Removing before posting keeps at most one pending autoScrollTask, so repeated selections
        // restart the timer instead of stacking advances.
        handler.removeCallbacks(autoScrollTask);
        if (row != null && row.isAutoAdvance()) {
            handler.postDelayed(autoScrollTask, delay);
        }

        if (detailsEnabled) {
            // Empty when there is no adapter or a mapping yields null; the previous text then
            // stays.
            CODESContentObject content = (CODESContentObject) Optional.ofNullable(adapter)
                            .map(new CurrentItemMapper2(this))
                            .map(ObjectToContentFunction.INSTANCE)
                            .orElse(null);
            if (content != null ) {
                titleView.setText(content.getName());
                descriptionView.setText(content.getDescription());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When scrolling stops the duration goes back to 1000 ms and the edges wrap: with 7 pages
        // maxItem is 5, so page 0 jumps to 5 and page 6 to 1, both without animation.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            setScrollDuration(1000);
            int curItem = pager.getCurrentItem();
            int maxItem = pager.getAdapter().getCount() - 2;
            if (curItem == 0) {
                int moveTo = maxItem;
                pager.setCurrentItem(moveTo, false);
            } else if (curItem > maxItem) {
                int moveTo = 1;
                pager.setCurrentItem(moveTo, false);
            }
        } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // A user drag gets a 100 ms duration, restored to 1000 ms at idle.
            setScrollDuration(100);
        }
    }


    @Override
    public void onPageSelected(int idx) {
        // Every selection restarts the auto-advance delay and updates the details.
        refreshDetails();
    }

    /**
     * Change slider scroll animation duration using reflection
     *
     * @param milliseconds Sets the duration of the animation transition used when the pagers (selected index) is changed.
     */
    public void setScrollDuration(final int milliseconds) {
        try {
            Field mScroller;
            // Replaces ViewPager's private mScroller with a new SlowScroller on each call; if
            // reflection fails the trace is printed and the previous scroller stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            AccelerateDecelerateInterpolator sInterpolator = new AccelerateDecelerateInterpolator();
            SlowScroller scroller;
            scroller = new SlowScroller(pager.getContext(), sInterpolator);
            scroller.duration = milliseconds;
            mScroller.set(pager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets fragment items
     *
     * @param items List of {@link CODESContentObject} items
     */
    public void setItems(List<CODESContentObject> items) {
        Timber.d("swap " + getActivity() + " " + isAdded() + " " + this, new Object[0]);
        // Items arriving while the fragment is detached are dropped.
        if (isAdded()) {
            adapter = createAdapter(items);
            if (pager != null && adapter != null) {
                try {
                    pager.setAdapter(adapter);
                    // Starts at page 1 because onPageScrollStateChanged treats page 0 as the left
                    // edge to wrap from.
                    pager.setCurrentItem(1, false);
                    pager.setOnPageChangeListener(this);
                    refreshDetails();
                } catch (IllegalStateException e) {
                    return;
                } catch (NullPointerException e) {
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Timber.d("onClick", new Object[0]);
        // Maps the adapter to its current item and then to content, keeps it only if
        // NotInLibraryPredicate accepts it, and opens it with ObjectOpener; nothing happens when
        // any step is empty.
        Optional selected = Optional.ofNullable(adapter)
                .map(new CurrentItemMapper(this))
                .map(ObjectToContentMapper.INSTANCE)
                .filter(new NotInLibraryPredicate(this));
        ObjectOpener opener = new ObjectOpener(this);
        Object value = selected.orElse(null);
        if (value != null) {
            opener.accept(value);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
