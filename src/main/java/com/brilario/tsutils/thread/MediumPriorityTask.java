/*
 * Builds tasks ranked between HIGH and LOW, because compareTo sorts priority values in descending
 * order.
 */
package com.brilario.tsutils.thread;

/**
 * Medium priority task
 *
 */
public class MediumPriorityTask<T> extends PriorityTask<T> {
	private static final String TAG = "MediumPriorityTask";

	public MediumPriorityTask(PriorityTaskListener<T> listener, int delay) {
		super(listener, delay);
		init();
	}

	public MediumPriorityTask(PriorityTaskListener<T> listener) {
		super(listener);
		init();
	}

	public MediumPriorityTask() {
		init();
	}

	/**
	 * Runs after the base constructor, so its values replace the LOW default and the empty tag.
	 */
	private void init() {
		mPriority = Priority.MEDIUM;
		tag = TAG;
	}
}
