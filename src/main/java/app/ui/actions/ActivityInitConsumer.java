package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import j.a.j0.d;

/**
 * Triggers the activity's initialize step; the input must be a CODESMainActivity.
 */
public final class ActivityInitConsumer implements d {
    public static final ActivityInitConsumer INSTANCE = new ActivityInitConsumer();

    @Override
    public final void accept(Object obj) {
        ((CODESMainActivity) obj).initialize();
    }
}
