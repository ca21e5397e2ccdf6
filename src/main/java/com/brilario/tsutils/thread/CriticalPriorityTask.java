/*
 * Builds tasks that a priority queue hands out ahead of all other priorities, since compareTo
 * orders CRITICAL first.
 */
package com.brilario.tsutils.thread;

/**
 * Critical priority task
 *
 */
public class CriticalPriorityTask<T> extends PriorityTask<T> {
	private static final String TAG = "CriticalPriorityTask";

	public CriticalPriorityTask(PriorityTaskListener<T> listener, int delay) {
		super(listener, delay);
		init();
	}

	public CriticalPriorityTask(PriorityTaskListener<T> listener) {
		super(listener);
		init();
	}

	public CriticalPriorityTask() {
		init();
	}

	private void init() {
		// Replaces the LOW default set by the base constructor; getRunnable later copies this
		// value to the runnable.
		mPriority = Priority.CRITICAL;
		tag = TAG;
	}
}
