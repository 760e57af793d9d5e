package androidx.core.splashscreen;

/**
 * Stand-in for androidx core-splashscreen, which can't be in the build: its AAR carries API-31
 * resources that Debian's aapt v1 rejects. Holds only the listener that the app's splash exit
 * animation implements; it is told once the splash screen is ready to go, with the view to remove.
 */
public final class SplashScreen {

    private SplashScreen() {
    }

    /** Told when the splash screen may leave; it must call {@link SplashScreenViewProvider#remove()}. */
    public interface OnExitAnimationListener {

        void onSplashScreenExit(SplashScreenViewProvider provider);
    }
}
