package com.prinorix.network.exception;

import app.network.ErrorDetails;

/**
 * The server answered a request with an error: either the error object of its body or, when the
 * body has none, a message naming the URL and status code.
 */
public class ServerException extends DataRequestException {

    public ServerException(ErrorDetails error) {
        super(String.valueOf(error));
    }

    public ServerException(String message) {
        super(message);
    }

}
