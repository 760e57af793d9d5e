package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import app.form.AbstractFormFragment;

import java8.util.function.Consumer;

/**
 * Opens the configured "signup" form in place of the built-in register screen, for apps whose
 * constants turn the custom sign-up on.
 */
public final class OpenSignUpAction implements Consumer<CODESMainActivity> {
    public static final OpenSignUpAction INSTANCE = new OpenSignUpAction();

    @Override
    public void accept(CODESMainActivity activity) {
        activity.showFragment(AbstractFormFragment.newInstance("signup", null, false), true, null);
    }
}
