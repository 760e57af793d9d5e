package app.deeplink;

import app.media.TriConsumer;

public final class FormOpener implements TriConsumer {
    public static final FormOpener INSTANCE = new FormOpener();

    @Override
    public final void accept(Object showId, Object gameId, Object listener) {
        String show = (String) showId, game = (String) gameId;
        int i = Router.FLAGS;
        ((ActivityRoutes) listener).openForm(show);
    }
}
