/*
 * Consumer that hands the info object held at construction to the main activity it receives,
 * through openInfo.
 */
package app.ui.actions;

import com.prinorix.entity.Info;
import com.prinorix.ui.CODESMainActivity;

import java8.util.function.Consumer;

public final class InfoOpener implements Consumer {
    @Override
    public final void accept(Object o) {
        ((CODESMainActivity) o).openInfo(this.info);
    }

    public InfoOpener(Info info) {
        super();
        this.info = info;
    }

    public final Info info;
}
