/*
 * Maps a ThemeConfig to the app background it resolves for the held cue fragment's context. The
 * context is read on every apply, not stored.
 */
package app.ads.ui2;

import androidx.fragment.app.Fragment;

import app.config.ThemeConfig;

import java8.util.function.Function;

public final class CreateFromContextFunction implements Function {
    public final CueFragment fragment;

    public CreateFromContextFunction(CueFragment cueFragment) {
        this.fragment = cueFragment;
    }

    @Override
    public final Object apply(Object obj) {
        Fragment fragment = this.fragment;
        return ((ThemeConfig) obj).getAppBackground(fragment.getContext());
    }
}
