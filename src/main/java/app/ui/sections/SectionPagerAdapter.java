/*
 * Supplies one SectionPageFragment per Section to a ViewPager and keeps a position-indexed map of
 * the live page fragments. getItem builds a new page holding its Section under the "section"
 * argument. instantiateItem records whatever fragment the state adapter returns, and destroyItem
 * drops the entry before the superclass removes the page.
 */
package app.ui.sections;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.config.Section;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class SectionPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds entries only for positions between instantiateItem and destroyItem.
     */
    public SparseArray<SectionPageFragment> fragmentsByPosition = new SparseArray<>();

    public final List<Section> sections;

    public SectionPagerAdapter(FragmentManager fm, List<Section> sections) {
        super(fm, 0);
        this.sections = sections;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        fragmentsByPosition.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The page count follows the list's size at the time of each call.
        return sections.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        SectionPageFragment fragment = (SectionPageFragment) super.instantiateItem(container, position);
        fragmentsByPosition.put(position, fragment);
        return fragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        final Section section = sections.get(position);
        Fragment fragment = new SectionPageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("section", section);
        fragment.setArguments(bundle);
        return fragment;
    }

}
