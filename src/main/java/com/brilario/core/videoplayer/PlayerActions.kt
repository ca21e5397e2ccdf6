package com.brilario.core.videoplayer

/** Reads the subtitle language selected at the time of the call. */
typealias SelectedSubtitleProvider = () -> String

/** Click actions that VideoPlayerController hands to the player controls (see VideoPlayer). */
typealias PlayClickAction = () -> Unit
typealias PauseClickAction = () -> Unit
typealias FastForwardClickAction = () -> Unit
typealias RewindClickAction = () -> Unit
typealias PreviousClickAction = () -> Unit
typealias ReplayClickAction = () -> Unit
typealias CancelNextClickAction = () -> Unit

/** Takes the flag the next button passes on to PlaybackControls.seekTo. */
typealias NextClickAction = (Boolean) -> Unit

/** Reads the current speed as a percentage, e.g. 100 for normal speed. */
typealias SpeedProvider = () -> Int

/** Applies a speed given as a percentage. */
typealias SpeedCallback = (Int) -> Unit
