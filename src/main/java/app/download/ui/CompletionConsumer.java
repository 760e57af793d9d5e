package app.download.ui;

public final class CompletionConsumer implements j.a.j0.d {

    public static final CompletionConsumer instance = new CompletionConsumer();

    /**
     * Expects a SwipeGestureListener.SwipeCallback and runs it; any other argument type throws
     * ClassCastException.
     */
    @Override
    public final void accept(Object o) {
        ((SwipeGestureListener.SwipeCallback) o).perform();
    }

}
