package com.brilario.tsutils.thread;

/**
 * For task that is generated prior and is much more important than the lower priority task
 *
 */
public class HighPriorityTask<T> extends PriorityTask<T> {
	private static final String TAG = "HighPriorityTask";

	public HighPriorityTask(PriorityTaskListener<T> listener, int delay) {
		super(listener, delay);
		init();
	}

	public HighPriorityTask(PriorityTaskListener<T> listener) {
		super(listener);
		init();
	}

	/**
	 * This gives a delay with no listener.
	 */
	public HighPriorityTask(int delay) {
		super(delay);
		init();
	}

	public HighPriorityTask() {
		init();
	}

	/**
	 * This runs after the super constructor created the runnable with the default LOW priority and
	 * empty tag.
	 */
	private void init() {
		tag = TAG;
		setPriority(Priority.HIGH);
	}

}
