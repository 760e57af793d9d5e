package app.network;

/**
 * The error object a failed backend response carries.
 */
public class ErrorDetails {

    private String message;

    /**
     * The message, as the error is reported by it.
     */
    @Override
    public String toString() {
        return message;
    }
}
