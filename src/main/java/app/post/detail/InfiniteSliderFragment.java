/*
 * Slider that uses a LoopingPagerAdapter and, in onPageSelected, jumps the pager between positions
 * so paging can continue past the ends. While it moves the pager itself it sets updatingPosition,
 * so the onPageSelected calls those moves trigger skip the jump logic and only refresh details. It
 * also pads the pager, installs a page transformer and takes its width from theme config.
 */
package app.post.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinorix.entity.CODESContentObject;
import com.estrellatv.R;

import app.tv.slide.PageChangeState;
import app.ui.actions.LoopingPagerAdapter;
import app.ui.actions.SliderPagerAdapter;

import java.util.List;

public class InfiniteSliderFragment extends SliderFragment {

    public static final int NO_PAGE = 0;

    public PageChangeState pageTransformer;
    public boolean updatingPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_featured, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        float x = getActivity().getResources().getDisplayMetrics().density;
        // The dimension is already in pixels, so it is used without further scaling.
        int padding = (int) getActivity().getResources().getDimension(R.dimen.pager_padding);
        pager.setPadding(0, padding, 0, padding);
        pager.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        pageTransformer = new PageChangeState();
        pager.setPageTransformer(false, pageTransformer);
        pager.addOnLayoutChangeListener(new ContentLayoutChangeListener(this));
    }


    @Override
    public int getSliderWidth() {
        // Falls back to DEFAULT_WIDTH when appConfig is empty or the mapper returns null.
        return (Integer) appConfig.map(LayoutSizeMapper.INSTANCE)
                .orElse(LoopingPagerAdapter.DEFAULT_WIDTH);
    }


    @Override
    public SliderPagerAdapter createAdapter(List<CODESContentObject> items) {
        return new LoopingPagerAdapter(getChildFragmentManager(), items);
    }

    @Override
    public void setScrollDuration(int milliseconds) {
        // The base class asks for 100 ms when a drag starts; here drags settle over 250 ms
        // instead, while other values pass through unchanged.
        if (milliseconds == 100) {
            milliseconds = 250;
        }
        super.setScrollDuration(milliseconds);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        super.onPageScrollStateChanged(i);
    }


    @Override
    public void onPageSelected(int currentPosition) {
        // One page or none leaves nothing to loop, and details are not refreshed either.
        if (adapter.getCount() <= 1) {
            return;
        }
        if (!updatingPosition) {
            LoopingPagerAdapter loopingAdapter = (LoopingPagerAdapter) adapter;
            int p;
            if (currentPosition == loopingAdapter.resetIndex) {
                updatingPosition = true;
                // Example with realCount 5: the pager first jumps without animation to 3, then
                // animates to 4; both targets are clamped to NO_PAGE, so realCount 1 gives 0
                // twice.
                p = loopingAdapter.realCount - 1;
                pager.setCurrentItem(((p >= NO_PAGE) ? p : NO_PAGE) - 1 >= NO_PAGE ? ((p >= NO_PAGE) ? p : NO_PAGE) - 1 : NO_PAGE, false);
                p = ((LoopingPagerAdapter) adapter).realCount - 1;
                pager.setCurrentItem(p >= NO_PAGE ? p : NO_PAGE, true);
                updatingPosition = false;
            }
            // This check runs even after the branch above. With realCount 5, selecting position 3
            // jumps to resetIndex and then animates one page back, or to the last page when
            // resetIndex - 1 is not below getCount().
            p = loopingAdapter.realCount - 2;
            if (currentPosition == (p >= NO_PAGE ? p : NO_PAGE)) {
                updatingPosition = true;
                pager.setCurrentItem(loopingAdapter.resetIndex, false);
                if (loopingAdapter.resetIndex - 1 >= ((LoopingPagerAdapter) adapter).getCount())
                    pager.setCurrentItem(((LoopingPagerAdapter) adapter).getCount() - 1, true);
                else
                    pager.setCurrentItem(loopingAdapter.resetIndex - 1, true);
                updatingPosition = false;
            }
        }
        refreshDetails();
    }


    @Override
    public void setItems(List<CODESContentObject> items) {
        super.setItems(items);
        if (isAdded()) {
            updatingPosition = true;
            // Lands on position realCount, e.g. 5 for five real items, after the base class has
            // placed the pager at 1.
            pager.setCurrentItem(((LoopingPagerAdapter) adapter).realCount, true);
            updatingPosition = false;
        }
    }
}
