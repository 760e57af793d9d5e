/*
 * Applied to Character entities, it hands the first package to the static Router.routeObject and
 * returns whatever that call yields.
 */
package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

/** Routes a Character's first package; false when it has no packages */
public final class CharacterPackageFirstFilter implements Function {
    public final Router routeHandler;

    public CharacterPackageFirstFilter(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        com.prinorix.entity.Character character = (com.prinorix.entity.Character) input;
        // The emptiness check comes first so get(0) cannot throw IndexOutOfBoundsException on a
        // Character with no packages.
        if (!character.getPackages().isEmpty()) {
            // Only index 0 is routed; any later packages are ignored.
            return Router.routeObject((CODESContentObject) character.getPackages().get(0));
        }
        return false;
    }
}
