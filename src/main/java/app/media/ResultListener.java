/*
 * Callback that receives a LabeledValue wrapping a result of type T.
 */
package app.media;

public interface ResultListener<T> {

    void onResult(LabeledValue<T> result);
}
