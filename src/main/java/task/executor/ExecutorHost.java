package task.executor;

/**
 * Where a host's tasks run; HandlerExecutor runs them on handler threads.
 */
public interface ExecutorHost {
}
