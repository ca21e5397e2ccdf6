package com.brilario.profile.automaticshare.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class InitViewModelCoroutine(
    private val activity: AutomaticShareSettingsActivity
) {

    // Pushes every new view state into the pager adapter while the activity is started.
    suspend fun start() {
        // repeatOnLifecycle stops collecting when the activity stops and restarts on start; the
        // StateFlow then replays its current value.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.viewModel.viewState.collect { state ->
                val adapter = activity.pagerAdapter
                adapter.items = state.accountList
                adapter.notifyDataSetChanged()
            }
        }
    }

}
