/*
 * Builds tasks with the lowest priority, handed out after CRITICAL, HIGH and MEDIUM ones.
 */
package com.brilario.tsutils.thread;

/**
 * Low priority task
 *
 */
public class LowPriorityTask<T> extends PriorityTask<T> {
	private static final String TAG = "LowPriorityTask";

	public LowPriorityTask(PriorityTaskListener<T> listener, int delay) {
		super(listener, delay);
		init();
	}

	public LowPriorityTask(PriorityTaskListener<T> listener) {
		super(listener);
		init();
	}

	public LowPriorityTask() {
		init();
	}

	private void init() {
		mPriority = Priority.LOW;
		// Replaces the empty tag set by the base constructor.
		tag = TAG;
	}
}
