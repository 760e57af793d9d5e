/*
 * Shared stateless function that casts a FragmentActivity to CODESMainActivity; it throws
 * ClassCastException for any other activity, while null passes through.
 */
package app.ui.playback;

import com.prinorix.ui.CODESMainActivity;

public final class ToMainActivityFunction implements java8.util.function.Function {
    public static final ToMainActivityFunction INSTANCE = new ToMainActivityFunction();

    @Override
    public final Object apply(Object obj) {
        androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) obj;
        return (CODESMainActivity) activity;
    }
}
