/*
 * Maps a Uri to a string resource id for a call-to-action label, chosen only by the Uri's scheme.
 */
package app.ads.ui;

import android.net.Uri;

import com.estrellatv.R;

public final class ActionLabelMapper implements java8.util.function.Function {
    public static final ActionLabelMapper INSTANCE = new ActionLabelMapper();

    @Override
    public final Object apply(Object obj) {
        Uri uri = (Uri) obj;
        int i = AdFragment.MARKER;
        // "show" gives watch_now and "game" gives play_now; any other scheme, including a null
        // one, falls through to learn_more.
        return "show".equals(uri.getScheme()) ? Integer.valueOf(R.string.watch_now) : "game".equals(uri.getScheme()) ? Integer.valueOf(R.string.play_now) : Integer.valueOf(R.string.learn_more);
    }
}
