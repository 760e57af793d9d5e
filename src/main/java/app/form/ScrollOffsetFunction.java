package app.form;

/**
 * Maps a corner-radius ratio to pixels: the ratio of half a form field's height inside its margin.
 */
public final class ScrollOffsetFunction implements java8.util.function.Function {
    public final AbstractFormFragment fragment;

    public ScrollOffsetFunction(AbstractFormFragment abstractFormFragment) {
        this.fragment = abstractFormFragment;
    }

    @Override
    public final Object apply(Object obj) {
        Float offset = (Float) obj;
        // For a ratio of 0.4, a 120 px field and a 20 px margin, the radius is 0.4*0.5*100,
        // or 20 px.
        return (int) (offset.floatValue() * 0.5 * (this.fragment.labelHeight - this.fragment.toolBarIcon));
    }
}
