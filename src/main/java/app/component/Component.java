package app.component;

/**
 * Marker interface implemented by {@link AppComponents}.
 */
public interface Component {
}
