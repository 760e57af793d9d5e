/*
 * A Controller that also has an explicit start step.
 */
package tracker.controller;

public interface StartableController extends Controller {

    void start();
}
