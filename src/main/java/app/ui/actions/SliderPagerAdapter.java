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
 * Pages of the slider row, one slide per content item. With more than one item the list gets an
 * extra page at each end, the last item before the first and the first after the last, which the
 * slider swaps for their real pages at rest so that it seems to go round endlessly.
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
     * The items as pages: the content with its last item in front and its first item at the end.
     */
    public List<CODESContentObject> pages(List<CODESContentObject> content) {
        List<CODESContentObject> pages = new ArrayList<>();
        if (content.size() > 1) {
            pages.add(content.get(content.size() - 1));
            pages.addAll(content);
            pages.add(content.get(0));
        } else {
            pages.addAll(content);
        }
        return pages;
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
