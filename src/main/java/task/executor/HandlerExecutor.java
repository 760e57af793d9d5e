package task.executor;

import android.os.Handler;
import android.os.HandlerThread;

import task.schedule.DelayedTask;
import task.schedule.ExecutorType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Runs tasks on handler threads: the host's worker thread for posted tasks, and one thread per
 * executor type for timers.
 */
public class HandlerExecutor implements ExecutorHost {

    /**
     * A thread with a handler that tasks are posted to.
     */
    public static final class Host {
        public final Handler handler;

        public Host(String name) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            this.handler = new Handler(thread.getLooper());
        }
    }

    public final Host host = new Host("worker");
    private final Map<ExecutorType, Host> hosts = new EnumMap<>(ExecutorType.class);

    public HandlerExecutor() {
        hosts.put(ExecutorType.Worker, host);
    }

    /**
     * A timer that runs the action on the thread of the given type.
     */
    public synchronized DelayedTask createTimer(ExecutorType type, Runnable action) {
        Host target = hosts.get(type);
        if (target == null) {
            target = new Host(type.name().toLowerCase());
            hosts.put(type, target);
        }
        return new DelayedTask(target.handler, action);
    }
}
