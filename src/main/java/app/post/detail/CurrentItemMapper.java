/*
 * Returns the adapter's item at the pager's current index, so the pager and the adapter's items
 * list must refer to the same positions; the result is cast to CODESObject.
 */
package app.post.detail;

import com.prinorix.entity.CODESObject;

import app.ui.actions.SliderPagerAdapter;

import java8.util.function.Function;

/**
 * Returns the adapter item at the pager's current position.
 */
public final class CurrentItemMapper implements Function {
    public final SliderFragment fragment;

    public CurrentItemMapper(final SliderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object apply(final Object sliderPagerAdapter) {
        final SliderPagerAdapter adapter = (SliderPagerAdapter) sliderPagerAdapter;
        final int current = fragment.pager.getCurrentItem();
        return (CODESObject) adapter.items.get(current);
    }
}
