/*
 * Labels the holder fragment's learn-more button from a Uri's scheme and makes it visible in every
 * case.
 */
package app.ads.ui2;

import android.net.Uri;
import android.view.View;

import com.estrellatv.R;

import java8.util.function.Consumer;

public final class PlayButtonLabeler implements Consumer {
    @Override
    public final void accept(Object value) {
        // Any value that is not a Uri throws ClassCastException here.
        Uri uri = (Uri) value;
        // The scheme match is case-sensitive, and a null scheme matches neither literal, so it
        // falls through to the learn-more label.
        if ("show".equals(uri.getScheme())) {
            this.holder.learnMoreButton.setVisibility(View.VISIBLE);
            this.holder.learnMoreButton.setText(R.string.watch_now);
        } else if ("game".equals(uri.getScheme())) {
            this.holder.learnMoreButton.setVisibility(View.VISIBLE);
            this.holder.learnMoreButton.setText(R.string.play_now);
        } else {
            this.holder.learnMoreButton.setVisibility(View.VISIBLE);
            this.holder.learnMoreButton.setText(R.string.learn_more);
        }

    }

    public final BaseAdFragment holder;

    public PlayButtonLabeler(BaseAdFragment holder) {
        this.holder = holder;
    }
}
