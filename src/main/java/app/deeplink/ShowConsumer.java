package app.deeplink;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Show;

import java8.util.function.Consumer;

public final class ShowConsumer implements Consumer {
    public final CODESContentObject item;

    @Override
    public final void accept(Object listener) {
        int i = Router.FLAGS;
        ((ActivityRoutes) listener).openShowContent((Show) item);
    }

    public ShowConsumer(CODESContentObject contentObject) {
        this.item = contentObject;
    }
}
