/*
 * Shared consumer that casts its argument to GestureHandler.SwipeCallback and calls perform; any
 * other type throws ClassCastException.
 */
package app.download.ui;

public final class CompletionConsumer implements java8.util.function.Consumer {

    public static final CompletionConsumer instance = new CompletionConsumer();

    @Override
    public final void accept(Object o) {
        ((GestureHandler.SwipeCallback) o).perform();
    }

}
