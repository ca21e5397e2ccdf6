/*
 * Looks up the stream's subscriber model and refreshes the subscriber streams; an unknown stream
 * does nothing.
 */
package com.brilario.streamroom.opentok

import com.opentok.android.Stream

internal suspend fun OpentokManager.setupParticipantFeed(stream: Stream) {
    subscriberStreams[stream]?.also {
        // A surgeon counts as visible even with video off.
        val isVisible = it.isVideoEnabled || it.isSurgeon
        refreshSubscriberStreams(isVisible)
    }
}
