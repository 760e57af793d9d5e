/*
 * Maps a content object to a Boolean that is true only when its type is neither VIDEO nor AUDIO;
 * for example, an audio item maps to false.
 */
package app.ui.actions;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import java8.util.function.Function;

public final class NotVideoOrAudioFunction implements Function {
    public static final NotVideoOrAudioFunction INSTANCE = new NotVideoOrAudioFunction();

    @Override
    public final Object apply(Object obj) {
        CODESContentObject contentObject = (CODESContentObject) obj;
        return !ObjectType.VIDEO.isTypeFor(contentObject) && !ObjectType.AUDIO.isTypeFor(contentObject);
    }
}
