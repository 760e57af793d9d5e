/*
 * Pulls the "key_arguments" bundle out of an Intent; any input that is not an Intent fails the
 * cast.
 */
package app.playback.presenter;

import android.content.Intent;

public final class ArgumentsExtractor implements java8.util.function.Function {
    public static final ArgumentsExtractor instance = new ArgumentsExtractor();

    @Override
    public final Object apply(Object obj) {
        return ((Intent) obj).getBundleExtra("key_arguments");
    }
}
