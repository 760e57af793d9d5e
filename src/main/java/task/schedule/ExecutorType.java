package task.schedule;

/**
 * The thread a task runs on: the worker thread of the host, or the thread for disk and network
 * work.
 */
public enum ExecutorType {
    Worker, IO
}
