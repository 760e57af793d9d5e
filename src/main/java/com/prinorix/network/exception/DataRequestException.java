package com.prinorix.network.exception;

/**
 * A request for data that failed: the request could not be built or sent, or the server answered
 * with an error.
 */
public class DataRequestException extends Exception {

    public DataRequestException(String message) {
        super(message);
    }

    public DataRequestException(Throwable cause) {
        super(cause);
    }
}
