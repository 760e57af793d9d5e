package task.executor;

/**
 * A task posted to an executor's thread; a failure is logged so that it does not stop the thread.
 */
public final class PostedTask implements Runnable {

    public final HandlerExecutor executor;
    public final Runnable task;

    public PostedTask(HandlerExecutor executor, Runnable task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (RuntimeException e) {
            timber.log.Timber.e(e, "task %s failed", task);
        }
    }
}
