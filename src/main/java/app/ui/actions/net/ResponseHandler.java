package app.ui.actions.net;

import app.net.RequestSpec;

import java8.util.function.Consumer;

/**
 * Hands the body of a finished plain HTTP request (app.net.HttpTask) to the task that asked for
 * it; a null body means no answer came.
 */
public final class ResponseHandler {

    /**
     * A request whose answer goes to a task.
     */
    public static class Callback extends RequestSpec {
        public final Consumer<String> task;

        public Callback(Consumer<String> task) {
            this.task = task;
        }
    }

    private ResponseHandler() {
    }

    public static void deliver(Consumer<String> task, String body) {
        task.accept(body);
    }
}
