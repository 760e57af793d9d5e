package app.ui.actions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.prinorix.entity.CODESContentObject;

import java.util.ArrayList;
import java.util.List;

import app.tv.slide.SlideFragment;

/**
 * Pages of the slider row, one slide per content item. The list it is given (ContentListCallback's)
 * already has an extra page at each end, the last item before the first and the first after the
 * last, which the slider swaps for their real pages at rest so that it seems to go round endlessly.
 */
public class SliderPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The items by page, the end pages included.
     */
    public final List<CODESContentObject> items;

    public SliderPagerAdapter(FragmentManager fragmentManager, List<CODESContentObject> content) {
        super(fragmentManager);
        this.items = pages(content);
    }

    /**
     * The items as pages: the content as it is, already wrapped at its ends.
     */
    public List<CODESContentObject> pages(List<CODESContentObject> content) {
        return new ArrayList<>(content);
    }

    public Fragment createSlide() {
        return new SlideFragment();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment slide = createSlide();
        Bundle arguments = new Bundle();
        arguments.putSerializable("param_object", items.get(position));
        slide.setArguments(arguments);
        return slide;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
