/*
 * Lets an object receive a controller of a chosen Controller subtype.
 */
package tracker.controller;

public interface ControllerAware<T extends Controller> {

    void setController(T controller);

}
