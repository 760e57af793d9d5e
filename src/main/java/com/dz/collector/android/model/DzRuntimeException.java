package com.dz.collector.android.model;

/**
 * An error of the collector that callers are not expected to recover from, such as a missing
 * configuration or an unreadable configuration response.
 */
public class DzRuntimeException extends RuntimeException {

    public DzRuntimeException(String message) {
        super(message);
    }

    public DzRuntimeException(Throwable cause) {
        super(cause);
    }
}
