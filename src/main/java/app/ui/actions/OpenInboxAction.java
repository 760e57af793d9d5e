package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import app.profile.ui.NotificationsFragment;

import java8.util.function.Consumer;

/**
 * Adds the notifications inbox to the main activity, under the tag "NotificationsFragment".
 */
public final class OpenInboxAction implements Consumer<CODESMainActivity> {
    public static final OpenInboxAction INSTANCE = new OpenInboxAction();

    @Override
    public void accept(CODESMainActivity activity) {
        activity.addFragment(new NotificationsFragment(), "NotificationsFragment", false, true);
    }
}
