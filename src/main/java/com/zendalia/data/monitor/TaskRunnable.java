package com.zendalia.data.monitor;

import com.zendalia.data.net.AbstractNetTask;

/**
 * Runs a processor's task on a thread of its own when no NetTaskManager is there.
 */
class TaskRunnable implements Runnable {
    private final BaseNetProcessor processor;
    private final AbstractNetTask task;

    TaskRunnable(BaseNetProcessor processor, AbstractNetTask task) {
        this.processor = processor;
        this.task = task;
    }

    @Override
    public void run() {
        if (processor.checkNetwork())
            task.run();
    }
}
