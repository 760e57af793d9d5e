/*
 * Response carrying a success flag that is fixed in the constructor, alongside the inherited
 * messages list.
 */
package com.prinorix.network.content;

public class CompletionResponse extends BaseContent
{
    private final boolean success;

    public CompletionResponse (boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
