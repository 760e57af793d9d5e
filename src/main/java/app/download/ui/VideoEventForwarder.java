/*
 * Adapts a ResultListener to a Consumer by casting each result's value to Video and passing it to
 * the wrapped consumer.
 */
package app.download.ui;

import com.prinorix.entity.Video;

import app.media.LabeledValue;
import app.media.ResultListener;

public final class VideoEventForwarder implements ResultListener {

    public final java8.util.function.Consumer consumer;

    public VideoEventForwarder(java8.util.function.Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void onResult(LabeledValue result) {
        consumer.accept((Video) result.value);
    }

}
