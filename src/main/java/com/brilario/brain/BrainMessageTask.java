/*
 * Wraps one message to the brain as a critical-priority task that listens to its own state
 * changes. In the RUNNING state, on the background thread, it sends the message through
 * Brain.processMessageRespond and keeps the reply. In the FINAL state it runs an optional runnable
 * on whichever thread setFinalStateRunnable chose.
 */
package com.brilario.brain;

import com.brilario.tsutils.thread.CriticalPriorityTask;
import com.brilario.tsutils.thread.PriorityTask;
import com.brilario.tsutils.thread.TaskState;
import com.brilario.tsutils.thread.ThreadType;

public class BrainMessageTask extends CriticalPriorityTask<String> implements PriorityTask.PriorityTaskListener {

    protected ThreadType threadType;
    protected Runnable runnable;
    protected String message;
    /**
     * Stays an empty string until the RUNNING state has run.
     */
    protected String result;

    public BrainMessageTask(String message) {
        this.message = message;
        result = "";
        setPriority(PriorityTask.Priority.CRITICAL);
        setPriorityTaskListener(this);
    }

    /**
     * Defaults the final runnable to the UI thread; returns this so it can be chained after the
     * constructor.
     */
    public BrainMessageTask setFinalStateRunnable(Runnable runnable) {
        this.threadType = ThreadType.UI_THREAD;
        this.runnable = runnable;
        return this;
    }

    public BrainMessageTask setFinalStateRunnable(Runnable runnable, ThreadType threadType) {
        this.threadType = threadType;
        this.runnable = runnable;
        return this;
    }

    @Override
    public Object handleProcessInBackgroundThread(TaskState state, Object response) {
        if (state == TaskState.RUNNING) {
            this.result = Brain.processMessageRespond(this.message);
        } else if (state == TaskState.FINAL && threadType == ThreadType.BACKGROUND_THREAD && runnable != null) {
            runnable.run();
        }
        return null;
    }

    @Override
    public void handleProcessInUiThread(TaskState state) {
        if (state == TaskState.FINAL && threadType == ThreadType.UI_THREAD && runnable != null) {
            runnable.run();
        }
    }

    public String getResult() { return result; }

}
