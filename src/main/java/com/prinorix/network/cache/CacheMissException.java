package com.prinorix.network.cache;

/**
 * Thrown by the disk cache when it holds no entry for the requested URL, so the caller fetches it
 * from the network instead.
 */
public class CacheMissException extends RuntimeException {

    public CacheMissException(String url) {
        super("no cached entry for " + url);
    }
}
