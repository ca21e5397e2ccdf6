/*
 * Runs a task on a background thread as a fixed sequence of state callbacks, and orders tasks by
 * priority through compareTo. Each handleProcessState call gets the request stored under that
 * state's int value, and its result is stored under the same key, so requests are set before run()
 * and responses are read after. The path is INITIAL, the delay and RUNNING, or INTERRUPTED on
 * interrupt; then COMPLETED with SUCCESS or ERROR, or INCOMPLETE, as the task reports; then FINAL.
 */
package com.brilario.tsutils.thread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class PriorityTaskRunnable<T> implements Runnable, Comparable<PriorityTaskRunnable> {
    private static final String TAG = "PriorityTaskRunnable";

    /**
     * Receives every state callback. The constructor stores the PriorityTask here, so PriorityTask
     * must implement the interface below.
     */
    private final TaskRunnableProcessMethod<T> mBackgroundTask;
    /**
     * Results of each handleProcessState call, keyed by TaskState int value; a state that was
     * never reached has no entry.
     */
    private HashMap<Integer, T> mResponse;
    private HashMap<Integer, T> mRequest;

    private PriorityTask.Priority mPriority;
    /**
     * Weak handle to the same task object that mBackgroundTask holds.
     */
    private WeakReference<PriorityTask<T>> mPriorityTaskRef;

    /**
     * Milliseconds slept between INITIAL and RUNNING, 0 unless given. A negative value makes
     * Thread.sleep throw IllegalArgumentException, which skips RUNNING and goes straight to the
     * finally block.
     */
    private int mDelay;
    private String mTag;


    @Override
    public int compareTo(@NonNull PriorityTaskRunnable another) {
        // Descending by priority value, as in PriorityTask, so a queue using natural order takes
        // CRITICAL (3) first. A null priority on either side throws.
        return another.getPriority().getValue().compareTo(this.mPriority.getValue());
    }

    interface TaskRunnableProcessMethod<T> {
        /**
         * Called once per reached state with the request stored for that state; the return value
         * becomes that state's response.
         */
        T handleProcessState(TaskState state, T request);

        void setBackgroundThread(Thread thread);

        /**
         * Read only in the finally block, after INITIAL/RUNNING or INTERRUPTED, to choose between
         * COMPLETED and INCOMPLETE.
         */
        boolean isTaskCompleted();

        boolean isTaskSuccessful();
    }

    public PriorityTaskRunnable(PriorityTask<T> task, PriorityTask.Priority priority) {
        this(task, priority, 0, "");
    }

    public PriorityTaskRunnable(PriorityTask<T> task, PriorityTask.Priority priority, String tag) {
        this(task, priority, 0, tag);
    }

    public PriorityTaskRunnable(PriorityTask<T> task, PriorityTask.Priority priority, int delay) {
        this(task, priority, delay, "");
    }

    public PriorityTaskRunnable(PriorityTask<T> task, PriorityTask.Priority priority, int delay, String tag) {
        this.mTag = tag;
        this.mDelay = delay;
        this.mPriority = priority;
        this.mBackgroundTask = task;
        this.mResponse = new HashMap<>();
        this.mRequest = new HashMap<>();
        this.mPriorityTaskRef = new WeakReference<>(task);
    }


    @Override
    public void run() {
        mBackgroundTask.setBackgroundThread(Thread.currentThread());
        // Applies to the calling thread, which keeps this lowered priority after run() returns.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        try {
            //  check if the thread is interrupted or cancelled before allocating too much resources
            if (Thread.interrupted()) {
                // Thread.interrupted() clears the flag as it reads it. An interrupt here skips
                // INITIAL and goes straight to INTERRUPTED.
                throw new InterruptedException();
            }
            // Example: setRequest(TaskState.INITIAL.getValue(), r) before execution makes this
            // call handleProcessState(INITIAL, r) and store its result under key 0.
            mResponse.put(
                    TaskState.INITIAL.getValue(),
                    mBackgroundTask.handleProcessState(
                            TaskState.INITIAL,
                            getRequest(TaskState.INITIAL.getValue())));
            // TODO does the runnable needs to sleep? or wait?
            Thread.sleep(mDelay);
            // Skipped if the sleep is interrupted, so a task interrupted during the delay gets
            // INITIAL and INTERRUPTED but no RUNNING.
            mResponse.put(
                    TaskState.RUNNING.getValue(),
                    mBackgroundTask.handleProcessState(
                            TaskState.RUNNING,
                            getRequest(TaskState.RUNNING.getValue())));
        }
        catch (InterruptedException e) {
            //  the thread was cancelled
            e.printStackTrace();
            mResponse.put(TaskState.INTERRUPTED.getValue(),
                    mBackgroundTask.handleProcessState(
                            TaskState.INTERRUPTED,
                            getRequest(TaskState.INTERRUPTED.getValue())));
        }
        finally {
            // Runs on every exit from the try, including an unchecked exception from a callback,
            // which propagates after this block.
            if (mBackgroundTask.isTaskCompleted()) {
                mResponse.put(TaskState.COMPLETED.getValue(),
                        mBackgroundTask.handleProcessState(
                                TaskState.COMPLETED,
                                getRequest(TaskState.COMPLETED.getValue())));
                if (mBackgroundTask.isTaskSuccessful()) {
                    mResponse.put(TaskState.SUCCESS.getValue(),
                            mBackgroundTask.handleProcessState(
                                    TaskState.SUCCESS,
                                    getRequest(TaskState.SUCCESS.getValue())));
                }
                else {
                    mResponse.put(TaskState.ERROR.getValue(),
                            mBackgroundTask.handleProcessState(
                                    TaskState.ERROR,
                                    getRequest(TaskState.ERROR.getValue())));
                }
            }
            else {
                mResponse.put(TaskState.INCOMPLETE.getValue(),
                        mBackgroundTask.handleProcessState(
                                TaskState.INCOMPLETE,
                                getRequest(TaskState.INCOMPLETE.getValue())));
            }
            mResponse.put(TaskState.FINAL.getValue(),
                    mBackgroundTask.handleProcessState(
                            TaskState.FINAL,
                            getRequest(TaskState.FINAL.getValue())));

            mBackgroundTask.setBackgroundThread(null);
            mPriorityTaskRef = null;
            // Clears any interrupt flag left on the worker thread, so a later task run on the same
            // thread does not start interrupted.
            Thread.interrupted();
        }
    }


    /**
     * =========================================================================
     * =========================================================================
     * getter and setters
     * =========================================================================
     * =========================================================================
     */
    public PriorityTask.Priority getPriority() {
        return mPriority;
    }

    public void setPriority(PriorityTask.Priority priority) {
        this.mPriority = priority;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        this.mTag = tag;
    }

    @Nullable
    public PriorityTask<T> getPriorityTaskReference() {
        // Null once run() has finished, because the finally block clears this field.
        if (mPriorityTaskRef == null) return null;
        return mPriorityTaskRef.get();
    }

    /**
     * =========================================================================
     * response data
     * =========================================================================
     */
    public T getResponse(int taskStateInt) {
        // Returns null both for a missing key and for a stored null.
        return mResponse.containsKey(taskStateInt) ? mResponse.get(taskStateInt) : null;
    }

    /**
     * Returns whether an existing entry was replaced, not the previous value.
     */
    public boolean setResponse(int taskStateInt, T response) {
        boolean isKeyAlreadyContain = mResponse.containsKey(taskStateInt);
        mResponse.put(taskStateInt, response);
        return isKeyAlreadyContain;
    }

    /**
     * =========================================================================
     * request data
     * =========================================================================
     */
    public T getRequest(int taskStateInt) {
        return mRequest.containsKey(taskStateInt) ? mRequest.get(taskStateInt) : null;
    }

    public boolean setRequest(int taskStateInt, T request) {
        boolean isKeyAlreadyContain = mRequest.containsKey(taskStateInt);
        mRequest.put(taskStateInt, request);
        return isKeyAlreadyContain;
    }

}
