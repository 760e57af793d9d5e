package com.prinorix.network.content;

import com.prinorix.entity.message.Message;

import java.util.List;

/**
 * A response body that may carry messages for the user; they are handed to the message manager.
 */
public interface MessagesContent {

    List<Message> getMessages();
}
