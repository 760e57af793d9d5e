/*
 * Stateless shared consumer that calls onRetry on each ToolbarCallbacks it receives; any other
 * type throws ClassCastException.
 */
package app.cast.section;

import java8.util.function.Consumer;

public final class ConnectionRefresher implements Consumer
{
    public static final ConnectionRefresher INSTANCE = new ConnectionRefresher();

    @Override
    public final void accept( Object value )
    {
        ((ToolbarCallbacks) value).onRetry();
    }

    public ConnectionRefresher()
    {
    }
}
