package com.prinorix.init;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.startup.StartupTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's bootstrap (StartupTask) on a worker thread when the splash screen asks for it;
 * the task tells the splash screen to go on, and the service then stops itself.
 */
public class InitializationService extends Service {

    /**
     * The screen that waits for the bootstrap; StartupTask notifies it when it is done.
     */
    public interface Listener {
    }

    /**
     * The listener handed over by start() until the service takes it.
     */
    public static volatile Listener pendingListener;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Starts the service, which runs the bootstrap for the given listener.
     */
    public static void start(Context context, Listener listener) {
        pendingListener = listener;
        context.startService(new Intent(context, InitializationService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final Listener listener = pendingListener;
        pendingListener = null;
        // A start with no one waiting (a restart by the system) has nothing to report to.
        if (listener == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final StartupTask task = new StartupTask(this, listener);
        executor.execute(() -> {
            task.run();
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
