/*
 * Carries one message in a final field set at construction.
 */
package app.event;

import com.prinorix.entity.message.Message;

public class MessageHolder {
    public final Message message;

    public MessageHolder(Message message) {
        this.message = message;
    }
}
