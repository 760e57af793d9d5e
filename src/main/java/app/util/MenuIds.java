/*
 * Class with no fields or methods, left open to subclassing.
 */
package app.util;

public class MenuIds {
}
