package common

import events.UiState
import events.UiStateUpdate
import timber.log.Timber

/** Reports the screen's state to the log; nothing in the app reads it back. */
fun UiState.update() = Timber.d("ui state %s", this)

fun UiStateUpdate.update() = Timber.d("ui state update %s", this)
