package app.media;

import com.prinorix.entity.message.Message;

import g.l.e.e0.a;

import java.util.Map;

/**
 * Type token that carries the generic map type for deserialization.
 */
public class MessageConfigMapTypeToken extends a<Map<String, Message.MessageConfiguration>> {
}
