/*
 * Callback that reports either success or a failure with a message string.
 */
package app.media;

public interface StatusListener {

    void onSuccess();

    void onFailure(String msg);
}
