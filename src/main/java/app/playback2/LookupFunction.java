/*
 * Shared function that asks the free-to-play session whether the given String is free to play and
 * returns that answer unchanged.
 */
package app.playback2;

import app.playback.access.FreeToPlaySession;

import java8.util.function.Function;

public final class LookupFunction implements Function {
    public static final LookupFunction INSTANCE = new LookupFunction();

    @Override
    public final Object apply(Object o) {
        String str = (String) o;
        int i = SimplePlaybackFragment.screenWidth;
        return FreeToPlaySession.INSTANCE.isFreeToPlayFor(str);
    }
}
