package app.playback.presenter;

/**
 * Runs one transport action (a "com.prinorix.playback.*" intent action) on the presenter it
 * receives.
 */
public final class ActionClickListener implements java8.util.function.Consumer {
    public final String action;

    public ActionClickListener(String action) {
        this.action = action;
    }

    @Override
    public final void accept(Object obj) {
        ((PlaybackPresenter) obj).handleIntentAction(this.action);
    }
}
