package app.ui.actions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prinorix.entity.CODESContentObject;

import java.util.ArrayList;
import java.util.List;

import app.tv.slide.BindingSlideFragment;

/**
 * Pages of the endless slider: the content twice in a row, so that the slider can start on the
 * first item of the second round and, on reaching {@link #resetIndex}, jump without animation to
 * the same item of the first round.
 */
public class LoopingPagerAdapter extends SliderPagerAdapter {
    /**
     * Width of the slider when the theme gives none: the screen width.
     */
    public static final int DEFAULT_WIDTH = app.media.ViewUtils.getScreenWidth();

    /**
     * Number of content items, one round.
     */
    public final int realCount;

    /**
     * The page in the second round that shows the same item as page realCount - 2.
     */
    public final int resetIndex;

    public LoopingPagerAdapter(FragmentManager fragmentManager, List<CODESContentObject> content) {
        super(fragmentManager, content);
        this.realCount = content.size();
        this.resetIndex = Math.max(2 * realCount - 2, 0);
    }

    @Override
    public List<CODESContentObject> pages(List<CODESContentObject> content) {
        List<CODESContentObject> pages = new ArrayList<>(content);
        if (content.size() > 1) {
            pages.addAll(content);
        }
        return pages;
    }

    @Override
    public Fragment createSlide() {
        return new BindingSlideFragment();
    }
}
