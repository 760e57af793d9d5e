package app.flags;

/**
 * A module slot of the tracker's module registry; its value is added to the module set.
 */
public interface Flag {

    String getValue();
}
