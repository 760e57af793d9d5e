package app.task.base;

/**
 * The tracker's task state: the task waiting to be sent, if any. Readers and writers lock it.
 */
public class TaskState {

    public PayloadTask pendingTask;
}
