package app.event;

/**
 * Empty class with no fields or methods; an instance carries only its type.
 */
public class PlaceholderJ {
}
