package app.ui.actions;

import f.j.k.d;

public final class DeferredTask implements Runnable {
    @Override
    public final void run() {
        this.task.a_4.c();
    }

    public DeferredTask(d task) {
        this.task = task;
    }

    public final d task;
}
