package app.radio.station;

import android.view.View;

/**
 * Looks up a child view of the given root view by id.
 */
public final class FindViewByIdFunction implements j.a.j0.i_2 {
    /**
     * The root view is searched each time an id is looked up.
     */
    public final View view;

    public FindViewByIdFunction(final View view) {
        this.view = view;
    }

    @Override
    public final Object a(final int id) {
        // Returns null when no child view has the id.
        return view.findViewById(id);
    }
}
