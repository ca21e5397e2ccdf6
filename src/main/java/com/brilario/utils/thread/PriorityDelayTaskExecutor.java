package com.brilario.utils.thread;

import androidx.annotation.NonNull;

import com.brilario.tsutils.Preconditions;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.tsutils.thread.HighPriorityTask;
import com.brilario.tsutils.thread.PriorityTask;
import com.brilario.tsutils.thread.TaskState;
import com.brilario.utils.tsLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each task captures the cancellation flag that is current when it is added. A later addTask while
 * a task is unhandled sets that flag, which skips both halves of the pending task.
 */
public final class PriorityDelayTaskExecutor implements IPriorityDelayTaskExecutor {
    private static final String                  LOG_TAG = PriorityDelayTaskExecutor.class
            .getSimpleName();
    private final        BackgroundTaskManager   mBackgroundTaskManager;
    private final        int                     mTaskDelay;
    private              AtomicBoolean           mPreviousTaskHandled;
    private              AtomicBoolean           mNextTaskReceived;

    /**
     * Each call to addTask will wait for taskDelay before execution.
     * If previous task did not yet finished execution on event upcoming after it,
     * previous task should be cancelled and only the latest received task should
     * be executed.
     * Each task has two methods, onTaskExecuted() which is executed in background
     * and onCallbackExecuted() which is executed on main thread.
     *
     * @param backgroundTaskManager instance with which tasks must be executed
     * @param taskDelay             time before task execution
     * @throws IllegalArgumentException if taskDelay is not positive
     * @throws NullPointerException     if backgroundTaskManager is null
     */
    public PriorityDelayTaskExecutor(final BackgroundTaskManager backgroundTaskManager, final int taskDelay)
            throws IllegalArgumentException, NullPointerException {
        Preconditions.checkNotNull(backgroundTaskManager, "backgroundTaskManager!");
        Preconditions.checkCondition(taskDelay > 0, IllegalArgumentException.class, "taskDelay!");
        mBackgroundTaskManager = backgroundTaskManager;
        mTaskDelay = taskDelay;
        // Starts true so the first addTask takes the no-cancel branch.
        mPreviousTaskHandled = new AtomicBoolean(true);
        mNextTaskReceived = new AtomicBoolean(false);
    }

    @Override
    public void addTask(@NonNull final ITask task) throws IllegalStateException,
            NullPointerException {
        Preconditions.checkNotNull(task, "task!");
        tsLog.v(LOG_TAG, "addTask(" + task + "): Enter");
        // Example: add A, then add B before A's callback. A's flag is set true, so A's steps are
        // skipped. B gets a fresh flag and runs normally.
        if (mPreviousTaskHandled.get() == false) {
            tsLog.v(LOG_TAG, "addTask(" + task + "): cancelling previous request");
            mNextTaskReceived.set(true);
            // The new task must not share the flag just set, or it would cancel itself.
            mNextTaskReceived = new AtomicBoolean(false);
        } else {
            // Stays false until a callback completes, so every addTask in that window cancels its
            // predecessor.
            mPreviousTaskHandled.set(false);
        }
        // Captured locally because the field is replaced by the next cancelling addTask.
        final AtomicBoolean nextTaskReceived = mNextTaskReceived;
        mBackgroundTaskManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mBackgroundTaskManager
                                     .addTask(new HighPriorityTask<>(new PriorityTask.PriorityTaskListener<Void>() {
                                         @Override
                                         public Void handleProcessInBackgroundThread(final TaskState state, final Void request) {
                                             // The check happens only when the work starts; a task
                                             // cancelled after this point still finishes its
                                             // background work. Its callback is then skipped.
                                             if (TaskState.RUNNING == state && nextTaskReceived.get() == false) {
                                                 tsLog.v(LOG_TAG, "addTask(" + task + "): executing task");
                                                 task.onTaskExecuted();
                                                 tsLog.v(LOG_TAG, "addTask(" + task + "): task executed");
                                             }
                                             return null;
                                         }

                                         @Override
                                         public void handleProcessInUiThread(final TaskState state) {
                                             if (TaskState.RUNNING == state && nextTaskReceived.get() == false) {
                                                 tsLog.v(LOG_TAG, "addTask(" + task + "): executing callback");
                                                 task.onCallbackExecuted();
                                                 tsLog.v(LOG_TAG, "addTask(" + task + "): callback executed");
                                                 // Cleared only after a non-cancelled callback;
                                                 // cancelled tasks leave it false.
                                                 mPreviousTaskHandled.set(true);
                                             }
                                         }
                                     }));
            }
        }, mTaskDelay);
        tsLog.v(LOG_TAG, "addTask(" + task + "): Exit");
    }
}
