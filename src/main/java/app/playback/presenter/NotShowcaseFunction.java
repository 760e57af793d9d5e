/*
 * Maps a Video to true when it does not use the showcase player, for use as an Optional step.
 */
package app.playback.presenter;

import com.prinorix.entity.Video;

public final class NotShowcaseFunction implements java8.util.function.Function {
    public static final NotShowcaseFunction instance = new NotShowcaseFunction();

    @Override
    public final Object apply(Object obj) {
        return Boolean.valueOf(!((Video) obj).isUsingShowcasePlayer());
    }
}
