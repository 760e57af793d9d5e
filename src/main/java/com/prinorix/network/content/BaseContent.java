/*
 * Gives every response type that extends it a messages list; the getter returns the stored field
 * as is, so it may be null.
 */
package com.prinorix.network.content;

import com.prinorix.entity.message.Message;

import java.util.List;

public class BaseContent implements MessagesContent
{
    private List<Message> messages;

    @Override
    public List<Message> getMessages() {
        return messages;
    }
}
