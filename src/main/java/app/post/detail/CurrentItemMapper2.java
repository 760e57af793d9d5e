/*
 * Maps a slider adapter to its item at the host pager's current position;
 * SliderFragment.refreshDetails uses it to pick the content whose title and description are shown.
 */
package app.post.detail;

import com.prinorix.entity.CODESObject;

import app.ui.actions.SliderPagerAdapter;

import java8.util.function.Function;

public final class CurrentItemMapper2 implements Function {
    public final SliderFragment host;

    public CurrentItemMapper2(SliderFragment sliderfragment) {
        host = sliderfragment;
    }

    public Object apply(Object obj) {
        int currentItem = host.pager.getCurrentItem();
        return (CODESObject) ((SliderPagerAdapter) obj).items.get(currentItem);
    }
}
