/*
 * Batches playback traces for one video into events and sends them through the video repository.
 * Each recordPlayback call builds a trace from response headers and timing. It then appends that
 * trace to the open event, or flushes the event and starts another, and it flushes once ten traces
 * have collected. Each new event takes as its root span id the id returned by the latest completed
 * send.
 */
package com.brilario.data.video.playback

import android.annotation.SuppressLint
import androidx.collection.UuidGenerator
import androidx.compose.animation.o
import com.brilario.core.date.DateHelper
import com.brilario.core.firebase.EventLogger
import com.brilario.domain.video.playback.VideoPlaybackEvent
import com.brilario.domain.video.playback.VideoTrace
import com.brilario.domain.video.repository.VideoRepository
import java.util.Date
import timber.log.Timber

class PlaybackTracker(
    private val playbackRepository: VideoRepository,
    private val uuidGenerator: UuidGenerator,
    private val dateFormatter: DateHelper,
) {
    private var sessionId: String = uuidGenerator.generateRandomUuid().toString()
    /**
     * Set asynchronously by a successful send and read when an event is created, so it stays null
     * until the first send succeeds.
     */
    private var sentTraceId: String? = null
    private val userAgent: String = "BrilaRio/%s (Android)".format("7.12.0")
    private var currentPlayback: VideoPlaybackEvent? = null
    fun recordPlayback(
        eventName: String?,
        videoUuid: String,
        url: String? = null,
        responseHeaders: Map<String?, List<String>?>? = null,
        responseMs: Long? = null,
        playlistTrackIndex: Int? = null,
    ) {
        val date = dateFormatter.formatDate(Date())
        // Map.get matches header names with exact case, and only the first value of each header is
        // kept; a missing header gives null.
        val ingressHeaderCacheControl = responseHeaders?.get("X-Cache")?.getOrNull(0)
        val ingressHeaderPopId = responseHeaders?.get("X-Amz-Cf-Pop")?.getOrNull(0)
        val ingressHeaderReqId = responseHeaders?.get("X-Amz-Cf-Id")?.getOrNull(0)

        val newTrace = VideoTrace(
            videoUuid,
            date,
            url,
            url,
            ingressHeaderCacheControl,
            ingressHeaderPopId,
            ingressHeaderReqId,
            responseMs?.toString(),
            playlistTrackIndex?.toString()
        )

        currentPlayback = when {
            currentPlayback == null -> createPlayback(eventName, newTrace)

            // A different video starts a new session
            currentPlayback?.traces?.any { it.videoUuid != newTrace.videoUuid } == true -> {
                // Every trace in an event shares one video, so any mismatch means the video
                // changed; the old event is sent before the session id is replaced.
                sendCurrentPlayback()
                sessionId = uuidGenerator.generateRandomUuid().toString()
                createPlayback(eventName, newTrace)
            }

            // Same video and same event name: the trace is appended, and a null trace list becomes
            // a one-item list.
            currentPlayback?.eventName == eventName -> currentPlayback?.withTraces(currentPlayback!!.traces?.plus(newTrace) ?: listOf(newTrace))

            else -> {
                // Same video with a new event name: the old event is flushed, but the session id
                // is kept.
                sendCurrentPlayback()
                createPlayback(eventName, newTrace)
            }
        }

        // With nine traces queued, the next call appends the tenth and sends at once, and the call
        // after that starts a fresh event.
        if ((currentPlayback?.traces?.size ?: 0) >= 10) {
            sendCurrentPlayback()
        }
    }

    private fun createPlayback(
        eventName: String?,
        initialTrace: VideoTrace
    ): VideoPlaybackEvent {
        return VideoPlaybackEvent(
            sessionId = sessionId,
            rootSpanId = sentTraceId,
            userAgent = userAgent,
            eventName = eventName,
            traces = arrayListOf(initialTrace)
        )
    }

    @SuppressLint("CheckResult")
    fun sendCurrentPlayback() {
        val playbackToSend = currentPlayback ?: return

        playbackRepository.sendPlaybackEvent(playbackToSend)
            .subscribe(
                { traceId ->
                    sentTraceId = traceId as String?
                },
                {
                    val crashlytics = EventLogger.crashlytics
                    if (crashlytics != null) {
                        o.recordException("Failed to send playback trace", crashlytics)
                    }
                    EventLogger.log("Failed to send playback trace", false)
                    Timber.e("Failed to send playback trace")
                }
            )

        // Cleared as soon as the send starts rather than when it finishes, so later traces go into
        // a new event whatever the outcome.
        currentPlayback = null
    }
}
