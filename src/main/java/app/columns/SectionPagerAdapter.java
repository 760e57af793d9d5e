/*
 * Supplies one page fragment per ContentSection for a ViewPager. When a section's summary marks
 * its items as showcases, getItem builds the page through ColumnFragmentFactory; otherwise it
 * returns a plain ColumnPageFragment carrying the section under "key_column". instantiateItem and
 * destroyItem keep cachedFragments, keyed by position, in step with the pages the base adapter
 * currently holds.
 */
package app.columns;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prinorix.entity.defines.ItemsStyle;

import app.config.ContentSection;
import app.config.SectionSummary;

import java.util.List;

public class SectionPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public final List<ContentSection> sections;
    public final SparseArray<ColumnPageFragment> cachedFragments = new SparseArray<>();

    public SectionPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, List<ContentSection> sections) {
        // Behaviour flag 0 is FragmentStatePagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT.
        super(fragmentManager, 0);
        this.sections = sections;
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public Fragment getItem(int position) {
        final ContentSection section = sections.get(position);
        final java8.util.Optional fragment = section.getSectionInfo()
                .map(SectionSummary::getItemsStyle)
                .filter(ItemsStyle::isShowcases)
                .map(new ColumnFragmentFactory(section));

        // The fallback is built on every call and thrown away when the showcase path yields a
        // fragment.
        ColumnPageFragment columnPageFragment = new ColumnPageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_column", section);
        columnPageFragment.setArguments(bundle);

        // Whatever the factory returns must be a ColumnPageFragment, or this cast throws.
        return (ColumnPageFragment) fragment.orElse(columnPageFragment);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        cachedFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast holds as long as getItem only produces ColumnPageFragment instances.
        ColumnPageFragment f = (ColumnPageFragment) super.instantiateItem(container, position);
        cachedFragments.put(position, f);

        return f;
    }
}
