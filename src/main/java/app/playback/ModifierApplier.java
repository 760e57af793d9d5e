/*
 * Marks a content object as coming from launch parameters and sets the stored modifier on it,
 * returning the same object so mapping can continue.
 */
package app.playback;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

public final class ModifierApplier implements Function {

    public final String modifier;

    public ModifierApplier(String modifier) {
        this.modifier = modifier;
    }

    @Override
    public final Object apply(final Object contentObject) {
        final String modifier = this.modifier;
        ((CODESContentObject) contentObject).setFromLaunchParameters(true);
        // A null or empty modifier leaves the object's existing modifier untouched.
        if (modifier != null && modifier.length() > 0) {
            ((CODESContentObject) contentObject).setModifier(modifier);
        }
        return contentObject;
    }
}
