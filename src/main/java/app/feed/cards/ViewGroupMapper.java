package app.feed.cards;

import android.view.ViewGroup;

import j.a.j0.g_2;

/**
 * Stateless mapper from a row config to its container, shared through INSTANCE.
 */
public final class ViewGroupMapper implements g_2<ContentRowHolder.RowConfig, ViewGroup> {

    public static final ViewGroupMapper INSTANCE = new ViewGroupMapper();

    @Override
    public final ViewGroup apply(ContentRowHolder.RowConfig rowConfig) {
        return rowConfig.container;
    }
}
