package app.columns;

import androidx.recyclerview.widget.LinearLayoutManager;

import java8.util.function.Function;

/**
 * Casts a layout manager that passed {@link LinearLayoutManagerPredicate} to a linear one.
 */
public final class LinearLayoutCastFunction implements Function<Object, LinearLayoutManager> {
    public static final LinearLayoutCastFunction INSTANCE = new LinearLayoutCastFunction();

    @Override
    public LinearLayoutManager apply(Object manager) {
        return (LinearLayoutManager) manager;
    }
}
