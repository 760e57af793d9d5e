package app.form;

/**
 * Maps a scroll fraction to a pixel offset of half the header's travel past the toolbar.
 */
public final class ScrollOffsetFunction implements java8.util.function.Function {
    public final AbstractFormFragment fragment;

    public ScrollOffsetFunction(AbstractFormFragment abstractFormFragment) {
        this.fragment = abstractFormFragment;
    }

    @Override
    public final Object apply(Object obj) {
        Float offset = (Float) obj;
        // For a fraction of 0.4, a 300 px header and a 100 px toolbar, the offset is 0.4*0.5*200,
        // or 40 px.
        return (int) (offset.floatValue() * 0.5 * (this.fragment.headerHeight - this.fragment.toolbarHeight));
    }
}
