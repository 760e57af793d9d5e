/*
 * Reads the serializable "key_video" extra from an Intent, which is null when the extra is absent.
 */
package app.playback.presenter;

import android.content.Intent;

public final class KeyVideoExtractor implements java8.util.function.Function {
    public static final KeyVideoExtractor instance = new KeyVideoExtractor();

    @Override
    public final Object apply(Object obj) {
        return ((Intent) obj).getSerializableExtra("key_video");
    }
}
