/*
 * Gson type token capturing the generic type of a string-to-MessageConfiguration map.
 */
package app.media;

import com.prinorix.entity.message.Message;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class MessageConfigMapToken extends TypeToken<Map<String, Message.MessageConfiguration>> {
}
