package app.model;

/**
 * Makes the module sets of the tracker's module registry.
 */
public final class ModuleSetBuilder {

    private ModuleSetBuilder() {
    }

    /**
     * A new set with no modules.
     */
    public static ModuleSet create() {
        return new ModuleSet();
    }
}
