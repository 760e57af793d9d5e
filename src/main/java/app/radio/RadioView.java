package app.radio;

/**
 * base type for StreamManager views
 */
public interface RadioView {
}
