package app.main.ui.widgets;

import android.view.View;

import app.ui.ClickBinder;

/**
 * Binds the tap actions of controls whose action changes with their state, such as the radio's
 * like button.
 */
public final class ViewActions {

    private ViewActions() {
    }

    /**
     * The action a control runs when tapped.
     */
    public interface Listener extends View.OnClickListener {
    }

    /**
     * Makes the view run the given action when tapped, in place of any earlier one.
     */
    public static void bindAction(View view, Listener listener) {
        ClickBinder.bind(view, listener);
    }
}
