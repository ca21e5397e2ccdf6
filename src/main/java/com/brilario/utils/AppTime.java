package com.brilario.utils;

import android.os.SystemClock;

/**
 * Tracks app time in uptime milliseconds and leaves out the time between pause and resume.
 */
public class AppTime  {

	// reference time of the app start
	public  long timeReferenceMs;
	// time the app goes to suspend mode
	public  long timeSuspendMs;
	// time the app resumes from suspend mode
	public  long timeResumeMs;
	// time the app has been in background
	public  long timeToSubtractMs;

	private static final String TAG = "AppTime";
	private static AppTime      _at = null;

	private AppTime() {
		timeReferenceMs   = 0l;
		timeSuspendMs     = 0l;
		timeResumeMs      = 0l;
		timeToSubtractMs  = 0l;
	}

	/**
	 * The first access also starts the clock, so timeReferenceMs is the time of first use.
	 */
	public static AppTime getInstance() {
		if (_at == null) {
			_at = new AppTime();
			_at.start();
		}

		return _at;
	}

	/**
	 * Init reference time
	 */
	public void start() {
		timeReferenceMs   = SystemClock.uptimeMillis();

		timeResumeMs      = timeReferenceMs;
		timeSuspendMs     = 0l;
		timeToSubtractMs  = 0l;
	}

	/**
	 * Init suspend reference time
	 */
	public void pause() {
		timeSuspendMs = SystemClock.uptimeMillis();
		tsLog.i(TAG, "Reference ms: " + Long.toString(timeReferenceMs));
		tsLog.i(TAG, "Suspend ms: " + Long.toString(timeSuspendMs));
	}

	/**
	 * Initialize resume reference time
	 */
	public void resume() {
		// A resume without an earlier pause adds nothing. Clearing timeSuspendMs afterwards stops
		// a second resume from counting the same gap.
		if (timeSuspendMs != 0l) {
			timeResumeMs = SystemClock.uptimeMillis();
			tsLog.i(TAG, "Resume ms: " + Long.toString(timeResumeMs));
			incrementTimeToSubtractMs(timeResumeMs - timeSuspendMs);

			timeSuspendMs = 0l;
		}
	}

	/**
	 * Increments "time to subtract" reference time.
	 */
	public void incrementTimeToSubtractMs(long incrementTimeMs) {
		timeToSubtractMs += incrementTimeMs;
		tsLog.i(TAG, "Ms in background: " + Long.toString(incrementTimeMs));
	}

	/**
	 * Returns the total elapsed ms with the background time subtracted
	 *
	 * @return long
	 */
	public long getElapsedMs() {

		long currentTimeMs    = SystemClock.uptimeMillis();
		// Example: start at 1000, pause at 5000, resume at 8000, now 10000. The result is 10000 -
		// 1000 - 3000 = 6000.
		long elapsedTimeAppMs = currentTimeMs - timeReferenceMs - timeToSubtractMs;

		return elapsedTimeAppMs;
	}

	/**
	 * Returns the session duration since the resume
	 *
	 * @return long
	 */
	public long getSessionDurationMs() {
		long currentTimeMs    = SystemClock.uptimeMillis();
		// Measured from the last resume, or from start when there has been no resume.
		return currentTimeMs - timeResumeMs;
	}
}
