package app.radio.station;

import android.view.View;

/**
 * Looks up a child view of the given root view by id.
 */
public final class FindViewByIdFunction implements java8.util.function.IntFunction {
    /**
     * The root view is searched each time an id is looked up.
     */
    public final View view;

    public FindViewByIdFunction(final View view) {
        this.view = view;
    }

    @Override
    public final Object apply(final int id) {
        // Returns null when no child view has the id.
        return view.findViewById(id);
    }
}
