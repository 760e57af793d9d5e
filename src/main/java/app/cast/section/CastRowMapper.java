/*
 * Function that ignores its input and returns the owning fragment's adapter field, cast to
 * SelectableContentAdapter.
 */
package app.cast.section;

import app.content.list.SelectableContentAdapter;

public final  class CastRowMapper implements java8.util.function.Function {
    public final  BaseShowcaseFragment owner;

    @Override
    public final  Object apply(Object obj) {
        return (SelectableContentAdapter) this.owner.adapter;
    }

    public CastRowMapper(BaseShowcaseFragment baseShowcaseFragment) {
        this.owner = baseShowcaseFragment;
    }
}
