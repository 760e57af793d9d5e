package app.playback2;

import app.playback.access.FreeToPlaySession;

import j.a.j0.g_2;

/**
 * Maps a content id string to its free-to-play flag as decided by FreeToPlaySession.
 */
public final class LookupFunction implements g_2 {
    public static final LookupFunction INSTANCE = new LookupFunction();

    @Override
    public final Object apply(Object o) {
        String str = (String) o;
        int i = SimplePlaybackFragment.screenWidth;
        return FreeToPlaySession.INSTANCE.isFreeToPlayFor(str);
    }
}
