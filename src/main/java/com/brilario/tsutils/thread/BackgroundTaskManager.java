package com.brilario.tsutils.thread;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;

import com.brilario.tsutils.Lazy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Manage background task with multiple threads
 *
 */
public class BackgroundTaskManager {
	private static final String TAG = "BackgroundTaskManager";

	// Sets the amount of time an idle thread waits before terminating
	private static final int KEEP_ALIVE_TIME = 1;

	// Sets the Time Unit to seconds
	private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

	private static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

	private static final int CORE_POOL_SIZE = 8;
	private static final int MAXIMUM_POOL_SIZE = 8;

	// singleton
	private static final BackgroundTaskManager sInstance = new BackgroundTaskManager();

	/**
	 * Get the instance
	 *
	 * @return
	 */
	public static BackgroundTaskManager getInstance() {
		return sInstance;
	}

	/**
	 * This is created on first use and bound to the main looper. Messages carry a PriorityTask in
	 * obj and a TaskState value in what.
	 */
	private static final Lazy<Handler> mLazyHandler;

	static {
		mLazyHandler = Lazy.createFromLoader(new Lazy.ILoader<Handler>() {
			@Override
			public Handler load() {
				return new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message inputMessage) {
						// The listener sees every state before the dispatch below, including
						// states that lead to recycling.
						PriorityTask task = (PriorityTask) inputMessage.obj;
						task.handleUiThread(inputMessage.what);
						switch (TaskState.fromInt(inputMessage.what)) {
							case INITIAL:
								break;
							// These end states recycle the task, and put it back on mPriorityTasks
							// if it asks to be requeued.
							case INCOMPLETE:
							case ERROR:
							case NULL:
								recycleTask(task);
								break;
							// A completed task frees a slot, so the next held task is started.
							case COMPLETED:
								startQueuedTask();
								break;
							case SUCCESS:
								break;
							case RUNNING:
								break;
							default:
								super.handleMessage(inputMessage);
						}
					}
				};
			}
		});
	}

	// backgroung thread queue
	private final BlockingQueue<Runnable> mBackgroundWorkQueue = new PriorityBlockingQueue<>();

	/**
	 * This holds tasks waiting for addTask or startQueuedTask, polled in PriorityTask.compareTo
	 * order.
	 */
	private final BlockingQueue<PriorityTask> mPriorityTasks = new PriorityBlockingQueue<>();

	// this list holds the currently active workers
	private final List<Runnable> mWorkers = Collections.synchronizedList(new ArrayList<Runnable>());

	// queue variables
	private final ThreadPoolExecutor mBackgroundThreadPool = new ThreadPoolExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, mBackgroundWorkQueue) {
		@Override
		protected void beforeExecute(Thread t, Runnable r) {
			super.beforeExecute(t, r);
			// store the active workers in a list
			synchronized (sInstance) {
				sInstance.mWorkers.add(r);
			}
			if (r instanceof PriorityTaskRunnable) {
				t.setName(((PriorityTaskRunnable) r).getTag());
				Log.v(TAG, new StringBuffer("PriorityTask (")
						.append(((PriorityTaskRunnable) r).getTag())
						.append(") is executed")
						.toString());
			}
		}

		@Override
		public void execute(Runnable command) {
			super.execute(command);
			Log.v(TAG, BackgroundTaskManager.getInstance().toString());
		}

		@Override
		protected void afterExecute(Runnable r, Throwable t) {
			super.afterExecute(r, t);
			synchronized (sInstance) {
				// Removing the entry after the run keeps mWorkers to runnables that are currently
				// executing.
				sInstance.mWorkers.remove(r);
			}
		}
	};

	private BackgroundTaskManager() {

	}

	/**
	 * Add a new task to the task queue
	 *
	 * @param task
	 * @return
	 */
	public PriorityTask addTask(PriorityTask task) {
		PriorityTask backgroundTask;
		synchronized (sInstance) {
			// If a task is already held, the held one runs now and the argument takes its place in
			// the queue. So the returned task may not be the one passed in.
			backgroundTask = sInstance.mPriorityTasks.poll();
			if (backgroundTask != null) {
				sInstance.mPriorityTasks.offer(task);
			} else {
				backgroundTask = task;
			}
		}
		backgroundTask.initializeBackgroundTask();
		// Execution happens outside the lock. Only the swap with the held queue is atomic.
		sInstance.mBackgroundThreadPool.execute(backgroundTask.getRunnable());
		return backgroundTask;
	}

	/**
	 * Retrieve the next queued task, if any, and execute it
	 */
	public static void startQueuedTask() {
		PriorityTask backgroundTask;
		synchronized (sInstance) {
			backgroundTask = sInstance.mPriorityTasks.poll();
		}
		if (backgroundTask != null) {
			backgroundTask.initializeBackgroundTask();
			sInstance.mBackgroundThreadPool.execute(backgroundTask.getRunnable());
			Log.v(TAG, new StringBuffer("Queued PriorityTask (")
					.append(backgroundTask.getTag())
					.append(") is executed")
					.toString());
		}
	}

	public void handleState(PriorityTask priorityTask, TaskState state) {
		switch (state) {
			case INITIAL:
			case ERROR:
			case COMPLETED:
			case SUCCESS:
			case INCOMPLETE:
			case NULL:
			case RUNNING:
				// Every state is posted to the main thread. The default branch does the same.
				Message completeMessage = mLazyHandler.get().obtainMessage(state.getValue(), priorityTask);
				completeMessage.sendToTarget();
				break;
			default:
				mLazyHandler.get().obtainMessage(state.getValue(), priorityTask).sendToTarget();
		}
	}

	/**
	 * Runnable that encapsulate a given runnable to be run on a UI thread
	 *
	 * @param runnable
	 */
	public void runOnMainThread(Runnable runnable) {
		mLazyHandler.get().post(runnable);
	}

	/**
	 * Runnable that encapsulate a given runnable to be run on a UI thread with
	 * an additional delay time
	 *
	 * @param runnable
	 * @param delay
	 */
	public void runOnMainThread(Runnable runnable, int delay) {
		// The delay is in milliseconds, as with Handler.postDelayed.
		mLazyHandler.get().postDelayed(runnable, delay);
	}

	/**
	 * Cancel everything
	 */
	public static void cancelAll() {
		// The snapshot is taken before locking. Every worker must be a PriorityTaskRunnable,
		// because toArray into this array type rejects other runnables.
		Runnable[] taskArray = sInstance.mWorkers.toArray(new PriorityTaskRunnable[0]);
		synchronized (sInstance) {
			for (Runnable taskRunnable : taskArray) {
				PriorityTask task = ((PriorityTaskRunnable) taskRunnable).getPriorityTaskReference();
				if (task != null) {
					// Interrupt only signals the thread, and the task must react to it. Entries
					// are also removed here, and a later remove in afterExecute is then a no-op.
					task.getCurrentThread().interrupt();
				}
				sInstance.mWorkers.remove(taskRunnable);
			}
		}
	}

	/**
	 * Cancel task by tag.
	 * If no task matches, then do nothing.
	 * This method finds the very first task if more than one task matching!
	 *
	 * @param tag
	 * @return
	 */
	public static boolean cancelTaskByTag(String tag) {
		// Only the first match is interrupted. Active tasks are checked before waiting ones.
		PriorityTask task = getPriorityTaskByTag(tag);
		if (task != null) {
			task.getCurrentThread().interrupt();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Cancel tasks by tag
	 * If no tasks match, then do nothing.
	 *
	 * @param tag
	 */
	public static void cancelTasksByTag(String tag) {
		PriorityTask[] tasks = getPriorityTasksByTag(tag);
		for (PriorityTask task : tasks) {
			if (task != null) {
				task.getCurrentThread().interrupt();
			}
		}
	}

	/**
	 * Resources are recycled before the requeue check, so a requeued task re-enters the held queue
	 * already recycled.
	 */
	private static void recycleTask(PriorityTask task) {
		task.recycle();
		if (task.isRequeue()) {
			sInstance.mPriorityTasks.offer(task);
		}
	}

	/**
	 * This returns null when nothing is held, which Arrays.toString prints as "null".
	 */
	private static String[] getAllPriorityTasksInfo() {
		PriorityTask[] taskArray = sInstance.mPriorityTasks.toArray(new PriorityTask[0]);
		synchronized (sInstance) {
			if (taskArray.length == 0) {
				return null;
			} else {
				String[] taskTags = new String[taskArray.length];
				int pos = 0;
				for (PriorityTask task : taskArray) {
					taskTags[pos++] = task.getTag();
				}
				return taskTags;
			}
		}
	}

	private static String[] getAllWorkingPriorityTasksInfo() {
		Runnable[] taskArray = new PriorityTaskRunnable[sInstance.mWorkers.size()];
		sInstance.mWorkers.toArray(taskArray);
		synchronized (sInstance) {
			if (taskArray.length == 0) {
				return null;
			} else {
				String[] taskTags = new String[taskArray.length];
				int pos = 0;
				for (Runnable task : taskArray) {
					if (task != null) {
						taskTags[pos++] = ((PriorityTaskRunnable) task).getTag();
					}
				}
				return taskTags;
			}
		}
	}

	@SuppressLint("DefaultLocale")
	@Override
	public String toString() {
		// The waiting count is the pool's queue size, while the listed tags come from
		// mPriorityTasks.
		return new StringBuffer("Active Count: ")
				.append(sInstance.mWorkers.size())
				.append(", ")
				.append(Arrays.toString(getAllWorkingPriorityTasksInfo()))
				.append("\n")
				.append("Waiting Count: ")
				.append(sInstance.mBackgroundWorkQueue.size())
				.append(", ")
				.append(Arrays.toString(getAllPriorityTasksInfo()))
				.append("\n")
				.toString();
	}

	/**
	 * Return the first active or waiting task matching the tag.
	 *
	 * @param tag
	 * @return
	 */
	public static PriorityTask getPriorityTaskByTag(String tag) {
		return getPriorityTaskByTag(tag, TaskActiveState.BOTH);
	}

	/**
	 * Get Priority task by tag.
	 * If no task matches, then return null.
	 * This method return the very first task if more than one task matching.
	 *
	 * @param tag   The tag to match
	 * @param state Find only target
	 * @return
	 */
	public static PriorityTask getPriorityTaskByTag(String tag, TaskActiveState state) {
		// The tag must be non-null. An empty tag returns null without searching.
		if (tag.isEmpty()) {
			return null;
		} else {

			boolean isTargetActive = (state == TaskActiveState.ACTIVE || state == TaskActiveState.BOTH);
			boolean isTargetWaiting = (state == TaskActiveState.WAITING || state == TaskActiveState.BOTH);

			Runnable[] taskArray = new PriorityTaskRunnable[sInstance.mWorkers.size()];
			sInstance.mWorkers.toArray(taskArray);
			Runnable[] waitTaskArray = new PriorityTaskRunnable[sInstance.mBackgroundWorkQueue.size()];
			sInstance.mBackgroundWorkQueue.toArray(waitTaskArray);

			synchronized (sInstance) {
				if (isTargetActive) {
					// Active runnables are searched first, so a running match wins over a waiting
					// one.
					PriorityTask foundWaitTaskArrayElement = getPriorityTaskByTag(taskArray, tag);
					if (foundWaitTaskArrayElement != null) {
						return foundWaitTaskArrayElement;
					}
				}
				if (isTargetWaiting) {
					PriorityTask foundWaitTaskArrayElement = getPriorityTaskByTag(waitTaskArray, tag);
					if (foundWaitTaskArrayElement != null) {
						return foundWaitTaskArrayElement;
					}
				}
			}
		}
		return null;
	}

	@Nullable
	private static PriorityTask getPriorityTaskByTag(@NonNull Runnable[] taskArray, @NonNull String tag) {
		for (Runnable taskRunnable : taskArray) {
			if (taskRunnable == null) {
				Log.w(TAG, "getPriorityTaskByTag(" + taskArray + "," + tag + "): found null taskRunnable!");
			} else {
				PriorityTaskRunnable priorityTaskRunnable = ((PriorityTaskRunnable) taskRunnable);
				// This is a substring match: searching "Low" matches the tag "LowPriorityTask".
				if (priorityTaskRunnable.getTag().contains(tag)) {
					return priorityTaskRunnable.getPriorityTaskReference();
				}
			}
		}
		return null;
	}

	/**
	 * Get active and waiting tasks matching the tag.
	 *
	 * @param tag
	 * @return
	 */
	public static PriorityTask[] getPriorityTasksByTag(String tag) {
		return getPriorityTasksByTag(tag, TaskActiveState.BOTH);
	}

	/**
	 * Get priority tasks by tag.
	 * If the tag is empty, then return null; if no tasks match, return an empty array.
	 *
	 * @param tag   The tag to match
	 * @param state Find only target
	 * @return
	 */
	public static PriorityTask[] getPriorityTasksByTag(String tag, TaskActiveState state) {
		// An empty tag gives null rather than an empty array.
		if (tag.isEmpty()) {
			return null;
		} else {

			boolean isTargetActive = (state == TaskActiveState.ACTIVE || state == TaskActiveState.BOTH);
			boolean isTargetWaiting = (state == TaskActiveState.WAITING || state == TaskActiveState.BOTH);

			Runnable[] taskArray = sInstance.mWorkers.toArray(new PriorityTaskRunnable[0]);
			Runnable[] waitTaskArray = sInstance.mBackgroundWorkQueue.toArray(new PriorityTaskRunnable[0]);
			ArrayList<PriorityTask> runnableList = new ArrayList<>();

			synchronized (sInstance) {
				if (isTargetActive) {
					for (Runnable taskRunnable : taskArray) {
						if (((PriorityTaskRunnable) taskRunnable).getTag().contains(tag)) {
							PriorityTask task = ((PriorityTaskRunnable) taskRunnable).getPriorityTaskReference();
							if (task != null) {
								runnableList.add(task);
							}
						}
					}
				}

				if (isTargetWaiting) {
					for (Runnable waitTask : waitTaskArray) {
						if (((PriorityTaskRunnable) waitTask).getTag().contains(tag)) {
							PriorityTask task = ((PriorityTaskRunnable) waitTask).getPriorityTaskReference();
							if (task != null) {
								runnableList.add(task);
							}
						}
					}
				}
			}
			// Active matches come before waiting ones. Runnables with no task reference are left
			// out.
			return runnableList.toArray(new PriorityTask[runnableList.size()]);
		}
	}

	private enum TaskActiveState {
		ACTIVE, WAITING, BOTH
	}
}
