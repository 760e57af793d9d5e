package app.profile.ui;

import android.view.View;

import app.config.ThemeConfig;
import app.util.ViewUtils;
import j.a.j0.d;

final class ThemeColorConsumer implements d {
    private final View view;
    private final SharePageFragment fragment;

    ThemeColorConsumer(SharePageFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void accept(Object o) {
        final ThemeConfig theme = (ThemeConfig) o;
        // Nothing is applied when the fragment is detached and has no context.
        if (fragment.getContext() != null) {
            final String snapshotUrl = theme.getAppBackground(fragment.getContext());
            if (snapshotUrl != null) {
                ViewUtils.setBackgroundImage(fragment.getContext(), view, snapshotUrl);
            }
        }
    }
}
