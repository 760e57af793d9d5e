package app.cast.section;

import j.a.j0.d;

/**
 * Stateless consumer that calls refresh on the toolbar callbacks it is given.
 */
public final class ConnectionRefresher implements d
{
    public static final ConnectionRefresher INSTANCE = new ConnectionRefresher();

    @Override
    public final void accept( Object value )
    {
        ((ToolbarCallbacks) value).refresh();
    }

    public ConnectionRefresher()
    {
    }
}
