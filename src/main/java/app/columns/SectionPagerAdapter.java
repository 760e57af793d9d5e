package app.columns;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prinorix.entity.defines.ItemsStyle;

import app.config.ContentSection;
import app.config.SectionSummary;

import java.util.List;

/**
 * Pager adapter with one page per content section, also tracking which page fragments are
 * currently instantiated.
 */
public class SectionPagerAdapter extends f.p.b.g0 {
    public final List<ContentSection> sections;
    /**
     * Keyed by page position; entries are added on instantiate and removed on destroy, so it only
     * holds live pages.
     */
    public final SparseArray<ColumnPageFragment> cachedFragments = new SparseArray<>();

    public SectionPagerAdapter(f.p.b.z fragmentManager, List<ContentSection> sections) {
        super(fragmentManager, 0);
        this.sections = sections;
    }

    @Override
    public int c() {
        return sections.size();
    }

    /**
     * Showcase-style sections get the fragment made by ColumnFragmentFactory; any other or missing
     * style falls back to a plain ColumnPageFragment carrying the section.
     */
    @Override
    public Fragment i(int position) {
        final ContentSection section = sections.get(position);
        final j.a.t_2 fragment = section.getSectionInfo()
                .f(SectionSummary::getItemsStyle)
                .a(ItemsStyle::isShowcases)
                .f(new ColumnFragmentFactory(section));

        ColumnPageFragment columnPageFragment = new ColumnPageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_column", section);
        columnPageFragment.setArguments(bundle);

        return (ColumnPageFragment) fragment.j(columnPageFragment);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        cachedFragments.remove(position);
        super.a(container, position, object);
    }

    @Override
    public Object e(ViewGroup container, int position) {
        // The cast assumes every page fragment is a ColumnPageFragment.
        ColumnPageFragment f = (ColumnPageFragment) super.e(container, position);
        cachedFragments.put(position, f);

        return f;
    }
}
