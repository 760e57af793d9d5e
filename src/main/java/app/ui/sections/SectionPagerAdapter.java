package app.ui.sections;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.config.Section;

import f.p.b.g0;
import f.p.b.z;

import java.util.List;

/**
 * Pager adapter keyed by position over a fixed section list; tracks live page fragments.
 */
public class SectionPagerAdapter extends g0 {

    public SparseArray<SectionPageFragment> fragmentsByPosition = new SparseArray<>();

    public final List<Section> sections;

    public SectionPagerAdapter(z fm, List<Section> sections) {
        super(fm, 0);
        this.sections = sections;
    }

    @Override
    public void a(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Drops the entry before destroying so the map never holds a removed page.
        fragmentsByPosition.remove(position);
        super.a(container, position, object);
    }

    @Override
    public int c() {
        return sections.size();
    }

    @NonNull
    @Override
    public Object e(@NonNull ViewGroup container, int position) {
        // Remembers each instantiated page so it can be looked up by position.
        SectionPageFragment fragment = (SectionPageFragment) super.e(container, position);
        fragmentsByPosition.put(position, fragment);
        return fragment;
    }

    @NonNull
    @Override
    public Fragment i(int position) {
        final Section section = sections.get(position);
        Fragment fragment = new SectionPageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("section", section);
        fragment.setArguments(bundle);
        return fragment;
    }

}
