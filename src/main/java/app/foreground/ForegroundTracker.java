/*
 * Keeps a foreground/background flag for the app from activity lifecycle and trim-memory
 * callbacks, and posts each change to a copy of the registered listeners through the dispatcher's
 * handler. The constructor seeds the flag from the running-process list. onActivityStarted and
 * onActivityResumed switch to foreground at once, while stopping the recorded activity only arms a
 * 3000 ms timer. A start or resume inside that window cancels the timer, so moving between
 * activities sends no background/foreground pair. refresh() and a UI-hidden trim switch to
 * background, and these handlers are synchronized on this object.
 */
package app.foreground;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import task.action.ActionHolder;
import task.action.Refreshable;
import task.schedule.DelayedTask;
import task.schedule.ExecutorType;
import task.executor.ExecutorHost;
import task.executor.HandlerExecutor;
import task.executor.PostedTask;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tracks whether the app is running in the foreground and notifies listeners of changes.
 */
public final class ForegroundTracker implements ForegroundObserver,
    Application.ActivityLifecycleCallbacks, ComponentCallbacks2, Refreshable {

    /**
     * Copying this synchronized list with new ArrayList goes through its synchronized toArray, so
     * each dispatch gets a consistent snapshot that later additions or removals do not change.
     */
    public final List listeners = Collections.synchronizedList(new ArrayList());
    public final DelayedTask timer;
    /**
     * Volatile so a read without this object's monitor sees the latest write; every write after
     * construction happens in a synchronized handler.
     */
    public volatile boolean foreground;
    /**
     * Last activity seen by the lifecycle callbacks, held weakly so the tracker does not keep it
     * from being collected; null means none is recorded.
     */
    public WeakReference resumedActivity;
    public final ExecutorHost dispatcher;

    /**
     * Creates a new instance with the given context and thread specifications.
     *
     * @param context the context
     * @param dispatcher the threading configuration
     */
    public ForegroundTracker(Context context, ExecutorHost dispatcher) {
        this.foreground = false;
        this.resumedActivity = null;
        this.dispatcher = dispatcher;
        // The timer runs on the Worker executor with this tracker wrapped as its action; start,
        // resume and a UI-hidden trim cancel it, and only onActivityStopped arms it.
        this.timer = ((HandlerExecutor) dispatcher).createTimer(ExecutorType.Worker, new ActionHolder(this));

        //Register lifecycle callbacks with Application
        if(context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
            // Component callbacks supply onTrimMemory; without an Application context neither
            // registration happens.
            context.registerComponentCallbacks(this);
        }

        //detect whether the app is currently running in the foreground or background;
        //it counts as foreground unless a full scan of the processes finds no foreground match
        boolean isForeground = true;
        try {
            String pkg = context.getPackageName();
            ActivityManager am = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE));
            if ((am != null && pkg != null)) {
                List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
                // A null or empty process list keeps the default of foreground; otherwise the
                // result is false unless the scan finds a match.
                if (procs != null && procs.size() != 0) {
                    isForeground = false;
                    for (ActivityManager.RunningAppProcessInfo proc : procs) {
                        // Only processes at foreground importance count: one with a null pkgList
                        // is taken as a match, otherwise its pkgList must contain this package
                        // name. Example: a single foreground process listing only another package
                        // gives false.
                        if (proc != null && proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            if (proc.pkgList == null) {
                                isForeground = true;
                                break;
                            }
                            for (String listed : proc.pkgList) {
                                if (pkg.equals(listed)) {
                                    isForeground = true;
                                    break;
                                }
                            }
                        }
                        // The break above only leaves the inner loop; this one ends the outer scan
                        // after the first match.
                        if (isForeground) {
                            break;
                        }
                    }
                }
            }
        } catch (Throwable ignored){
            // Any failure during the lookup falls back to foreground.
            isForeground = true;
        }
        if(isForeground) {
            this.foreground = true;
        }
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void onTrimMemory(int level) {
        // Only TRIM_MEMORY_UI_HIDDEN while in foreground counts: the pending delay is dropped and
        // the background change is reported at once.
        if(foreground && level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            timer.cancel();
            if(foreground) {
                foreground = false;
                notifyListeners(false);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void onActivityResumed(final Activity activity) {
        // Records the activity only when none is recorded, since onActivityStarted normally
        // records it first.
        if(resumedActivity==null) {
            resumedActivity = new WeakReference(activity);
        }
        // Cancelling first means a resume inside the stop delay keeps the app in foreground with
        // no background notification.
        timer.cancel();
        if(!foreground) {
            foreground  = true;
            notifyListeners(true);
        }
        // The resumed dispatch is posted after any foreground notification posted just above.
        final List list = new ArrayList(listeners);
        if (!((ArrayList) list).isEmpty()) {
            HandlerExecutor handlerExecutor = (HandlerExecutor) dispatcher;
            handlerExecutor.host.handler.post(new PostedTask(handlerExecutor, new DispatchResumed(list, activity)));
        }

    }

    /** {@inheritDoc} */
    @Override
    public synchronized void onActivityPaused(Activity activity) {
        // Re-records after a stop cleared the reference: e.g. A stopped after B started leaves it
        // null, so B's pause records B and B's later stop can still arm the delay.
        if(resumedActivity==null) {
            resumedActivity = new WeakReference(activity);
        }
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void onActivityStarted(Activity activity) {
        // Always overwrites, so the latest started activity is the one whose stop arms the
        // background timer.
        resumedActivity = new WeakReference(activity);
        timer.cancel();
        if(!foreground) {
            foreground  = true;
            notifyListeners(true);
        }
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void onActivityStopped(Activity activity) {
        Reference reference = resumedActivity;
        if(reference!=null) {
            Activity resumed = (Activity) reference.get();
            if(foreground) {
                // Only stopping the recorded activity arms the delay; stopping any other activity
                // arms nothing.
                if(resumed!=null && resumed.equals(activity)) {
                    timer.cancel();
                    // Cancelling before delaying makes the 3000 ms count start at this stop.
                    timer.delay(3000);
                }
            }
        }
        // Cleared on every stop, whether or not the timer was armed.
        resumedActivity = null;
    }

    /**
     * Notifies listeners of a change in foreground or background state.
     *
     * @param foreground 'true' if going to the foreground; 'false' if going to the background
     */
    public final void notifyListeners(boolean foreground) {
        // Delivery happens later through the dispatcher's handler, not inline in the calling
        // callback; nothing is posted when the list is empty.
        List list = new ArrayList(listeners);
        if(!list.isEmpty()) {
            HandlerExecutor handlerExecutor = (HandlerExecutor) dispatcher;
            handlerExecutor.host.handler.post(new PostedTask(handlerExecutor, new DispatchForeground(list, foreground)));
        }
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void onConfigurationChanged(Configuration configuration) { }

    /** {@inheritDoc} */
    @Override
    public synchronized void onLowMemory() {}

    /** {@inheritDoc} */
    @Override
    public synchronized void refresh() {
        // Switches to background only if still in foreground, so a second call, or one after a
        // UI-hidden trim, sends nothing.
        if(foreground) {
            foreground  = false;
            notifyListeners(false);
        }
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    /** {@inheritDoc} */
    @Override
    public synchronized void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    /** {@inheritDoc} */
    @Override
    public synchronized void onActivityDestroyed(Activity activity) { }
}
