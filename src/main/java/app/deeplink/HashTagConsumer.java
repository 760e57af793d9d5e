package app.deeplink;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.social.HashTag;

import java8.util.function.Consumer;

public final class HashTagConsumer implements Consumer {
    public final CODESContentObject item;

    @Override
    public final void accept(Object listener) {
        int i = Router.FLAGS;
        ((ActivityRoutes) listener).openHashTagContent((HashTag) item);
    }

    public HashTagConsumer(CODESContentObject contentObject) {
        this.item = contentObject;
    }
}
