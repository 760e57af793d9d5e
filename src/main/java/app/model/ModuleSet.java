package app.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tracker's modules by name, in the order they were added, each switched on or off.
 */
public final class ModuleSet {

    private final Map<String, Boolean> modules = new LinkedHashMap<>();

    /**
     * Adds the module, or switches it when it is already there; a null name is ignored.
     */
    public void add(String name, boolean enabled) {
        if (name != null) {
            modules.put(name, enabled);
        }
    }
}
