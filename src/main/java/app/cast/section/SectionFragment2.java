/*
 * Shows a section's rows in a vertical scrolling layout and, on request, scrolls to and focuses
 * one row. An IndexLabelPair event for this section starts the scroll, which runs a second later
 * and then posts a RowFocusEvent naming the row. Both view models come from the activity, so their
 * data is shared with other fragments of that activity. The fragment stays on the event bus from
 * onCreate to onDestroy, reloads rows on each resume and observes section data and the last
 * position for as long as its view lives.
 */
package app.cast.section;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import app.ui.actions.ContentViewModel;
import app.download.ui.ViewUtils;
import app.config.ThemeConfig;
import app.deeplink.RowTracker;
import app.event.IndexLabelPair;
import app.event.RowFocusEvent;
import app.playback.linear.LinearPlaybackViewModel;

import com.estrellatv.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SectionFragment2 extends SectionFragment implements ToolBarHost {

    public LinearLayout rowsLayout;
    public ContentViewModel rowsModel;
    public LinearPlaybackViewModel contentModel;
    public NestedScrollView scrollView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.contentModel = new ViewModelProvider(requireActivity()).get(LinearPlaybackViewModel.class);
        this.rowsModel = new ViewModelProvider(requireActivity()).get(ContentViewModel.class);

        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_section, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRows();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToRowEvent(IndexLabelPair IndexLabelPair) {

        int index = IndexLabelPair.index;
        int rowItemIndex = RowTracker.getInstance().getRowItemIndex();
        boolean rowTypeLink = RowTracker.getInstance().getRowTypeLink();
        String label = IndexLabelPair.label;

        // Negative indexes and events for other sections are dropped; the label match ignores
        // case.
        if (index <= -1 || !label.equalsIgnoreCase(section.getSection())) {
            return;
        }

        // The index, tracker values and label are captured now, while the row views are read when
        // the delayed task runs.
        scrollView.postDelayed(new Runnable() {
            public void run() {
                NestedScrollView scrollView = SectionFragment2.this.scrollView;
                LinearLayout rows = SectionFragment2.this.rowsLayout;

                // Without a link row the index counts visible rows only; the focus event reports the row before it.
                int index1 = index;
                int focusedRow;
                if (!rowTypeLink) {
                    // With index 2 and children visible, gone, visible, visible: children 0 and 2
                    // raise count to 2, child 3 is chosen and focusedRow is 2. If too few rows are
                    // visible, index is used as is.
                    int count = 0;
                    for (int i = 0; i < rows.getChildCount(); ++i) {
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
                // Bottom minus height is the child's top, so the row is scrolled to the top of the
                // view.
                scrollView.scrollTo(0, child.getBottom() - child.getHeight());
                child.requestFocus();
                EventBus.getDefault().post(new RowFocusEvent(focusedRow, rowItemIndex, label));
            }
        }, 1000L);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.rowsLayout = view.findViewById(R.id.rows);
        this.scrollView = view.findViewById(R.id.scrollView);

        // Both observers are bound to the view lifecycle, so they detach when the view is
        // destroyed and are added again with the next view.
        this.rowsModel.sectionLiveData.observe(getViewLifecycleOwner(), new SectionObserver(this));
        this.contentModel.lastPosition.observe(getViewLifecycleOwner(), new HeaderHeightObserver(this));

        ThemeConfig config = themeConfig.orElse(null);
        // Without a theme, a context or a colour, the layout keeps its own background.
        if (config != null && getContext() != null) {
            String color = config.getAppBackground (getContext());
            if (color != null) {
                ViewUtils.applyBackgroundColor(getContext(), view, color);
            }
        }
    }

}
