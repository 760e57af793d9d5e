/*
 * Maps a CODESMainActivity to its app_name string, read through that activity's resources so the
 * text follows the locale those resources carry.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;
import com.estrellatv.R;

import java8.util.function.Function;

public final class AppNameFunction implements Function {
    public static final AppNameFunction INSTANCE = new AppNameFunction();

    @Override
    public final Object apply(Object obj) {
        return ((CODESMainActivity) obj).getString(R.string.app_name);
    }
}
