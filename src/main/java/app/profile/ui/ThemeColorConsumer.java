/*
 * Sets the share page's view background from the theme. It asks the theme for the background URL
 * for the fragment's context and loads it as the view's background image. Nothing happens when the
 * fragment is detached or the theme gives no URL.
 */
package app.profile.ui;

import android.view.View;

import app.config.ThemeConfig;
import app.download.ui.ViewUtils;
import java8.util.function.Consumer;

final class ThemeColorConsumer implements Consumer {
    private final View view;
    private final SharePageFragment fragment;

    ThemeColorConsumer(SharePageFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void accept(Object o) {
        final ThemeConfig theme = (ThemeConfig) o;
        if (fragment.getContext() != null) {
            final String snapshotUrl = theme.getAppBackground(fragment.getContext());
            if (snapshotUrl != null) {
                ViewUtils.setBackgroundImage(fragment.getContext(), view, snapshotUrl);
            }
        }
    }
}
