/*
 * Consumer that opens the held pair's section at its index on the given activity; the pair must
 * hold a Section and an Integer.
 */
package app.ui.actions;

import android.util.Pair;

import com.prinorix.ui.CODESMainActivity;

import app.config.Section;

import java8.util.function.Consumer;

public final class ShowSectionPairAction implements Consumer {

    public final Pair pair;

    public ShowSectionPairAction(Pair pair) {
        this.pair = pair;
    }

    @Override public final void accept(Object value) {
        ((CODESMainActivity) value).openSectionAt((Section) pair.first, (Integer) pair.second);
    }

}
