package app.ui.actions.common;

/**
 * A form that shows the value chosen in a picker dialog.
 */
public interface PickerListener {

    void setPickerText(String text);
}
