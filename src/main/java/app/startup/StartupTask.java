/*
 * Runnable that bootstraps the application from an initialization service and then tells the
 * listener, cast to SplashActivity, that initialization finished.
 */
package app.startup;

import android.app.Service;

import com.prinorix.app.App;
import com.prinorix.init.InitializationService;
import com.prinorix.ui.SplashActivity;

import app.bootstrap.AppBootstrap;

public final class StartupTask implements Runnable {

    public final InitializationService service;
    public final InitializationService.Listener listener;


    @Override
    public final void run() {
        final Service application = this.service;
        final InitializationService.Listener splashView = this.listener;
        // The service's application must be an App, or this cast throws before bootstrapping
        // starts.
        final App app = (App) application.getApplication();
        try {
            new AppBootstrap(app).initialize();
        }
        catch (Exception e) {
            // Any exception from bootstrapping is logged and not rethrown.
            timber.log.Timber.e(e);
        }
        finally {
            // The splash screen is told to continue even if bootstrapping failed.
            ((SplashActivity)splashView).onInitialized();
        }
    }
    
    public StartupTask( final InitializationService service, final InitializationService.Listener listener) {
        this.service = service;
        this.listener = listener;
    }
}
