package app.deeplink;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.UserInfo;

import java8.util.function.Consumer;

public final class UserInfoConsumer implements Consumer {
    public final CODESContentObject item;

    @Override
    public final void accept(Object listener) {
        int i = Router.FLAGS;
        ((ActivityRoutes) listener).openUserInfo((UserInfo) item);
    }

    public UserInfoConsumer(CODESContentObject contentObject) {
        this.item = contentObject;
    }
}
