package com.prinorix.helpers.json;

/**
 * Thrown when text is not valid JSON or a JSON value is missing or of another type than asked.
 * Unchecked, so parsing code may catch it where it chooses.
 */
public class JSONException extends RuntimeException {

    public JSONException(String message) {
        super(message);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
