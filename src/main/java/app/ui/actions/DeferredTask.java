/*
 * Runnable that removes the splash screen view held by its provider when run, so the removal can
 * go wherever a Runnable is accepted.
 */
package app.ui.actions;

import androidx.core.splashscreen.SplashScreenViewProvider;

public final class DeferredTask implements Runnable {
    @Override
    public final void run() {
        this.task.remove();
    }

    public DeferredTask(SplashScreenViewProvider task) {
        this.task = task;
    }

    public final SplashScreenViewProvider task;
}
