package com.brilario.utils.thread;

public interface IPriorityDelayTaskExecutor {

    /**
     * Execute given task after defined delay.
     * If previous task did not yet finished execution on event upcoming after it,
     * previous task should be cancelled and only the latest received task should
     * be executed.
     * Each task has two methods, onTaskExecuted() which is executed in background
     * and onCallbackExecuted() which is executed on main thread.
     *
     * @param task to be executed/queued, cannot be null
     * @throws NullPointerException  if task is null
     */
    void addTask(ITask task) throws IllegalStateException, NullPointerException;

    /**
     * onTaskExecuted runs on a background thread; onCallbackExecuted then runs on the main thread.
     */
    interface ITask {
        void onCallbackExecuted();

        void onTaskExecuted();
    }
}
