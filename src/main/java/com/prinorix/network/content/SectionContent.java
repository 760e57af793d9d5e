/*
 * Section that also carries a messages list, so it can be handled wherever a messages content is
 * expected.
 */
package com.prinorix.network.content;

import com.prinorix.entity.message.Message;

import app.config.Section;

import java.util.List;

public class SectionContent extends Section implements MessagesContent
{
    private List<Message> messages;

    @Override
    public List<Message> getMessages() {
        return messages;
    }
}
