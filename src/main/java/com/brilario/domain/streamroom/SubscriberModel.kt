/*
 * Describes one feed's stream id, view, role flags, name, picture and media state.
 */
package com.brilario.domain.streamroom

import android.view.View

import kotlinx.coroutines.Job

/**
 * Every field has a default, so callers may omit any; only clearSpeakingJob is mutable, settable
 * without copy().
 */
data class SubscriberModel(
    val streamId: String = "",
    val view: View? = null,
    val isMainFeed: Boolean = false,
    val isSharedScreen: Boolean = false,
    val isPublisher: Boolean = false,
    val isSurgeon: Boolean = false,
    val isExternal: Boolean = false,
    val name: String = "",
    val pictureUrl: String = "",
    val isVideoEnabled: Boolean = true,
    val isAudioEnabled: Boolean = true,
    val isSpeaking: Boolean = false,
    val isConnecting: Boolean = false,
    var clearSpeakingJob: Job? = null
)
