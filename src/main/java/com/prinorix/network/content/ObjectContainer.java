/*
 * Immutable wrapper around an array, read as a whole or by its first element.
 */
package com.prinorix.network.content;

public class ObjectContainer <T>
{
    private final T[] objects;

    public ObjectContainer (T[] objects) {
        this.objects = objects;
    }

    /**
     * Null for an empty array; the array itself must not be null.
     */
    public T getFirst() {
        return objects.length > 0 ? objects[0] : null;
    }

    public T[] getObjects() {
        return objects;
    }
}
