package app.network.request;

import com.prinorix.network.content.BooleanContent;

import app.network.MessagesListener;

/**
 * Callback of a request whose answer is one yes or no.
 */
public class BooleanCallback extends ContentCallback<BooleanContent> {

    public BooleanCallback(MessagesListener<BooleanContent> listener) {
        super(BooleanContent.class, listener, null);
    }
}
