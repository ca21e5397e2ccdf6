/*
 * Counts how often the swipe tutorial has been shown, using one integer key in the default shared
 * preferences. The tutorial is offered while that count is below two.
 */
package com.brilario.simulation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class TutorialsController implements ITutorialsController {
	private final SharedPreferences sharedPreferences;

	TutorialsController(Context context) {
		this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	@Override
	public final boolean shouldShowSwipeTutorial() {
		// A count of 0 or 1 returns true, and 2 or more returns false.
		return sharedPreferences.getInt("show_swipe_tutorial", 0) < 2;
	}

	@Override
	public final void onSwipeTutorialShown() {
		// Reads, increments and writes the count. apply commits it asynchronously.
		sharedPreferences.edit().putInt("show_swipe_tutorial", sharedPreferences.getInt("show_swipe_tutorial", 0) + 1).apply();
	}

	@Override
	public final boolean isFirstDisplay() {
		// True only before the first call to onSwipeTutorialShown.
		return sharedPreferences.getInt("show_swipe_tutorial", 0) == 0;
	}
}
