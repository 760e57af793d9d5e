package app.ui.actions;

import f.j.k.d;

/**
 * Fades the provided view out over 500 ms, then runs the splash transition task.
 */
public final class FadeOutTransitionListener implements f.j.k.c.d {
    public static final FadeOutTransitionListener INSTANCE = new FadeOutTransitionListener();

    @Override // f.j.k.c.d
    public final void a(d provider) {
        provider.a().animate().setDuration(500L).alpha(0.0f).withEndAction(new SplashFadeTransitionTask(provider));
    }
}
