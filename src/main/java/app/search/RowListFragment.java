/*
 * Base fragment for one horizontal search-result row. onCreate reads the title, query key and
 * optional video type from the arguments, detects TV or landscape screens, and takes the title
 * colour and padding from the theme; onViewCreated then styles a title that starts hidden.
 * Subclasses implement loadItems and send responses to onRowsLoaded, which appends the items, sets
 * the adapter footer and reports through pageListener whether the row found anything. On TV or
 * landscape, setupAdapter builds a bare full-width row, and selection changes are republished as
 * ContentSelectedEvents.
 */
package app.search;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESObject;
import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import app.cast.section.BaseShowcaseFragment;
import app.config.ContentSection;
import app.config.ThemeConfig;
import app.config.SectionSummary;
import app.content.list.BaseContentAdapter;
import app.content.list.RowBinder;
import app.content.list.RowDataOptions;
import app.content.list.SelectableContentAdapter;
import app.media.FontManager;
import app.network.DataResponse;
import app.playback.ConfigLoader;
import app.download.ui.ViewUtils;

import java8.util.Optional;

import timber.log.Timber;

import java.util.List;

public abstract class RowListFragment extends BaseShowcaseFragment {
    public static final int DEFAULT_MODE = 0;

    /**
     * Search query that the subclasses pass as the request key.
     */
    public String key;
    public String title;
    public View headerLayout;
    public TextView titleView;
    /**
     * Told true after a page with items is added, and false after an empty or failed response.
     */
    public SearchFragment.ResultsListener pageListener;

    public String videoType;

    public ContentSection rowRequest;

    /**
     * TV and landscape screens show the bare full-width row.
     */
    public boolean isTvLayout;
    public boolean isLandscapeLayout;
    public ThemeConfig sectionTheme;
    /**
     * Set only when a theme exists; without one, titlePadding stays 0 and onViewCreated uses white
     * text.
     */
    public int titleColor;
    /**
     * Half the theme's edge margin using integer division, so a margin of 25 gives 12.
     */
    public int titlePadding;

    /**
     * TV and landscape get a full-width row that keeps only images and focus, with no titles,
     * descriptions, badges, progress or autoplay; every other configuration uses the inherited
     * adapter.
     */
    @Override
    public void setupAdapter() {
        if (isTvLayout || isLandscapeLayout) {
            RowDataOptions options = new RowDataOptions(null);
            options.fullWidth = true;
            options.showDetails = false;
            options.header = null;
            options.section = rowRequest;
            options.showImages = true;
            options.showProgress = false;
            options.showBadges = false;
            options.focusable = true;
            options.autoPlay = false;
            options.showTitles = false;
            options.showDescriptions = false;
            adapter = RowBinder.createAdapter(this, options);
        } else {
            super.setupAdapter();
        }
    }

    @Override
    public void onContentChanged() {
        // The Optional is empty for a null adapter, a non-selectable adapter or no selected item,
        // because map turns a null result into empty.
        Optional selected = Optional.ofNullable(adapter)
                .filter(IsVideoRowPredicate.instance)
                .map(CastToRowItemMapper.instance)
                .map(item -> ((SelectableContentAdapter) item).getSelectedItem());
        PostContentEventConsumer consumer = PostContentEventConsumer.instance;
        // post the selected item, if there is one
        Object item = selected.orElse(null);
        if (item != null) {
            consumer.accept(item);
        }
    }

    @Override
    public void showDetail(CODESObject item) {
    }

    @Override
    public void onRequiresLogin(int messageId, int title) {
        // The title resource also serves as the analytics event id that is logged when the
        // dialog's button is pressed.
        ViewUtils.showLoginDialog(getActivity(), messageId, title, new BaseLoginDialogListener(this, title));
    }

    @Override
    public boolean hasSuggested() {
        return true;
    }

    @Override
    public boolean supportsHeader() {
        return true;
    }

    /**
     * Visibility is inverted: true hides both the header and the whole row, and false shows both.
     * Nothing happens before the view exists or after it is gone.
     */
    public void setLoadingVisible(boolean visible) {
        if (getView() == null) {
            return;
        }
        if (headerLayout != null) {
            headerLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        getView().setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public void onRowsLoaded(DataResponse<? extends CODESObject> data) {
        try {
            hideProgress();
            // getOrThrow throws DataRequestException for a failed response; the catch then falls
            // through to the same hiding path as an empty page.
            List items = data.getOrThrow().getObjects();
            if (items.size() > 0) {
                if (getView() != null) {
                    getView().setVisibility(View.VISIBLE);
                }
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                }

                // Appends rather than replaces, so later pages extend the earlier ones.
                this.adapter.items.addAll(items);
                BaseContentAdapter adapter = this.adapter;
                // The footer stays while more results remain: with 20 loaded of 45 total it is
                // true, and at 45 of 45 it is false.
                adapter.hasFooter = adapter.getContentCount() < data.getOrThrow().getTotalResults();
                adapter.listener = this;
                this.adapter.notifyDataSetChanged();
                // Items were just added, so this normally shows the header and the row again.
                setLoadingVisible(this.adapter.getContentCount() == 0);
                if (pageListener != null) {
                    pageListener.onStateChanged(true);
                }
                return;
            } else {
                Timber.w("list objects for search show is empty", new Object[0]);
            }
        } catch (DataRequestException e) {
            e.printStackTrace();
        }
        View view = getView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        setLoadingVisible(true);
        if (pageListener != null) {
            pageListener.onStateChanged(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("param_title");
            key = getArguments().getString("param_key");
            if (getArguments().getString("param_video_type") != null) {
                videoType = getArguments().getString("param_video_type");
            }
        }
        Configuration configuration = getResources().getConfiguration();
        // Only the UI-mode type bits are compared, so night-mode flags do not affect the
        // television check.
        isTvLayout = (configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
        isLandscapeLayout = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The row title takes the theme's home row title colour and half the edge margin around it.
        sectionTheme = mainSource.orElse(null);
        if (sectionTheme != null) {
            titleColor = sectionTheme.getHomeRowTitleColorValue();
            titlePadding = sectionTheme.getEdgeMargin() / 2;
        }
        rowRequest = new ContentSection();
        // The row section is always described as search/rows with all three Boolean flags false,
        // whatever the arguments hold.
        rowRequest.setSectionInfo(new SectionSummary("search", "rows", 0, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerLayout = view.findViewById(R.id.layoutRowHeader);

        FontManager.FontStyle fontStyle = App.instance.component.getFontManager().navTitleStyle();
        titleView = (TextView) view.findViewById(R.id.row_title);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setTypeface(fontStyle.typeface);
            titleView.setTextSize(fontStyle.size);
            if (sectionTheme != null) {
                titleView.setTextColor(titleColor);
            } else {
                titleView.setTextColor(Color.WHITE);
            }
            titleView.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
            ConfigLoader.applyConfigToView(titleView);
            // Stays hidden until onRowsLoaded receives a non-empty page.
            titleView.setVisibility(View.GONE);
        }
    }
}
