/*
 * Splash exit listener that fades the splash view to fully transparent over 500 ms, then runs a
 * DeferredTask with the same provider once the fade ends.
 */
package app.ui.actions;

import androidx.core.splashscreen.SplashScreen;
import androidx.core.splashscreen.SplashScreenViewProvider;

public final class FadeOutTransitionListener implements SplashScreen.OnExitAnimationListener {
    public static final FadeOutTransitionListener INSTANCE = new FadeOutTransitionListener();

    @Override // SplashScreen.OnExitAnimationListener
    public final void onSplashScreenExit(SplashScreenViewProvider provider) {
        provider.getView().animate().setDuration(500L).alpha(0.0f).withEndAction(new DeferredTask(provider));
    }
}
