/*
 * Reads the index of the page shown by a PortraitVideoHeaderFragment's pager, boxed as an Integer;
 * any other input type throws ClassCastException.
 */
package app.playback2;

import app.ui.playback.PortraitVideoHeaderFragment;

import java8.util.function.Function;

public final class CurrentPageFunction implements Function {
    public static final CurrentPageFunction INSTANCE = new CurrentPageFunction();

    @Override
    public final Object apply(Object o) {
        return Integer.valueOf(((PortraitVideoHeaderFragment) o).pager.getCurrentItem());
    }
}
