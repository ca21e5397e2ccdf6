package com.brilario.tsutils.thread;

import androidx.annotation.NonNull;

import com.brilario.tsutils.Lazy;

/**
 * Store the priority task
 *
 */
public abstract class PriorityTask<T> implements PriorityTaskRunnable.TaskRunnableProcessMethod<T>, Comparable<PriorityTask> {

	private static final Priority DEFAULT_PRIORITY = Priority.LOW;
	/**
	 * This is resolved lazily. The manager instance is also the lock for the current thread,
	 * matching the manager's synchronized(sInstance) blocks.
	 */
	private static final Lazy<BackgroundTaskManager> sLazyBackgroundTaskManager = Lazy.createFromLoader(new Lazy.ILoader<BackgroundTaskManager>() {
		@Override
		public BackgroundTaskManager load() {
			return BackgroundTaskManager.getInstance();
		}
	});
	private PriorityTaskListener<T> mListener;
	private Thread mCurrentThread;
	private PriorityTaskRunnable<T> mRunnable;
	private TaskState taskState = TaskState.CREATED;
	private boolean isRequeue;
	protected Priority mPriority;
	protected String tag;

	/**
	 * Constructor with listener
	 *
	 * @param listener
	 * @param delay
	 * @param tag
	 */
	public PriorityTask(PriorityTaskListener<T> listener, int delay, String tag) {
		this.tag = tag;
		mListener = listener;
		mPriority = DEFAULT_PRIORITY;
		// The runnable receives priority and tag now. A later setTag call changes only this task's
		// field; the priority, which a subclass sets after this, is handed over again in getRunnable.
		mRunnable = new PriorityTaskRunnable<>(this, mPriority, delay, tag);
		isRequeue = false;
	}

	public PriorityTask() {
		// This gives no listener, zero delay and an empty tag.
		this(null, 0, "");
	}

	public PriorityTask(String tag) {
		this(null, 0, tag);
	}

	public PriorityTask(int delay) {
		this(null, delay, "");
	}

	public PriorityTask(int delay, String tag) {
		this(null, delay, tag);
	}

	public PriorityTask(PriorityTaskListener<T> listener) {
		this(listener, 0, "");
	}

	public PriorityTask(PriorityTaskListener<T> listener, int delay) {
		this(listener, delay, "");
	}

	public PriorityTask setPriorityTaskListener(PriorityTaskListener<T> listener) {
		mListener = listener;
		return this;
	}

	void initializeBackgroundTask() {

	}

	void handleState(TaskState state) {
		taskState = state;
		sLazyBackgroundTaskManager.get().handleState(this, state);
	}

	/**
	 * Get the thread that is handling this task. Sychronized.
	 *
	 * @return
	 */
	public Thread getCurrentThread() {
		synchronized (sLazyBackgroundTaskManager.get()) {
			return mCurrentThread;
		}
	}

	public void setCurrentThread(Thread thread) {
		synchronized (sLazyBackgroundTaskManager.get()) {
			mCurrentThread = thread;
			// A null thread clears the reference without renaming anything.
			if (mCurrentThread != null && tag != null) {
				mCurrentThread.setName(tag);
			}
		}
	}

	@Override
	public void setBackgroundThread(Thread currentThread) {
		setCurrentThread(currentThread);
	}

	@Override
	public T handleProcessState(TaskState state, T request) {
		T response = null;
		// The background work finishes before the state is posted. With no listener, the response
		// is null.
		if (mListener != null) {
			response = mListener.handleProcessInBackgroundThread(state, request);
		}
		handleState(state);
		return response;
	}

	@Override
	public boolean isTaskSuccessful() {
		return true;
	}

	@Override
	public boolean isTaskCompleted() {
		return true;
	}

	// default empty method to recycle all the resources
	public void recycle() {

	}

	/**
	 * This has to be handled in UI thread
	 */
	public void handleUiThread(int state) {
		// This turns Message.what back into the TaskState sent by handleState.
		TaskState taskState = TaskState.fromInt(state);
		if (mListener != null) {
			mListener.handleProcessInUiThread(taskState);
		}
	}

	public TaskState getTaskState() {
		return taskState;
	}

	public Runnable getRunnable() {
		mRunnable.setPriority(mPriority);
		return mRunnable;
	}

	public String getTag() {
		return tag;
	}

	public Priority getPriority() {
		return mPriority;
	}

	public boolean isRequeue() {
		return isRequeue;
	}

	public void setRequest(int stateKey, T value) {
		mRunnable.setRequest(stateKey, value);
	}

	public T getResponse(int stateKey) {
		return mRunnable.getResponse(stateKey);
	}

	public void setPriority(Priority mPriority) {
		this.mPriority = mPriority;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public interface PriorityTaskListener<T> {

		/**
		 * Perform the work in the background thread
		 */
		T handleProcessInBackgroundThread(TaskState state, T request);

		/**
		 * Update the result in the UI thread
		 */
		void handleProcessInUiThread(TaskState state);
	}

	@Override public int compareTo(@NonNull PriorityTask another) {
		// Equal priorities compare by tag. Otherwise priorities compare descending: CRITICAL (3) sorts
		// before LOW (0), so a PriorityBlockingQueue hands out CRITICAL first.
		if (mPriority.getValue().equals(another.getPriority().getValue())){
			return getTag().compareTo(another.getTag());
		}else{
			return another.getPriority().getValue().compareTo(mPriority.getValue());
		}
	}

	public enum Priority {
		CRITICAL(3), HIGH(2), MEDIUM(1), LOW(0);

		/**
		 * The value is boxed so compareTo above can be called on it.
		 */
		Integer value;
		Priority(int v){
			value = v;
		}

		Integer getValue(){
			return value;
		}
	}
}
