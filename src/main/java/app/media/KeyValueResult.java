/*
 * LabeledValue subclass that passes an error string and a KeyValue to its parent's constructor.
 */
package app.media;

public class KeyValueResult extends LabeledValue<KeyValue> {

    public KeyValueResult(String error, KeyValue value) {
        super(error, value);
    }
}
