package androidx.core.splashscreen;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Stand-in for androidx core-splashscreen, which can't be in the build: its AAR carries API-31
 * resources that Debian's aapt v1 rejects. Hands the splash screen's view to the exit animation
 * and takes it off the screen once the animation is done.
 */
public final class SplashScreenViewProvider {

    private final View view;

    public SplashScreenViewProvider(View view) {
        this.view = view;
    }

    /** The view that shows the splash screen. */
    public View getView() {
        return this.view;
    }

    /** Removes the splash screen's view from its parent, so the app's own screen shows. */
    public void remove() {
        ViewParent parent = this.view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this.view);
        }
    }
}
