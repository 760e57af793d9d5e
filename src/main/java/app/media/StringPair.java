package app.media;

/**
 * Holds a name, value pair of Strings.
 */
public class StringPair extends LabeledValue<String> {

    /**
     * The first argument is the label shown, the second the stored value.
     */
    public StringPair(String displayString, String value) {
        super(displayString, value);
    }
}
