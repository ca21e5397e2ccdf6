/*
 * Keeps the manager's per-stream subscriber models in step when a remote stream turns its audio or
 * video on or off, then asks the manager to refresh its subscriber list. Each event is handled in
 * a coroutine on the main dispatcher. Every manager access is null-safe, so manager must be
 * assigned before events arrive or they are silently ignored.
 */
package com.brilario.streamroom.opentok.listeners

import com.opentok.android.Session
import com.opentok.android.Stream
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.streamroom.opentok.OpentokManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StreamPropertiesListener(
    dispatchers: CoroutineDispatchers
) : Session.StreamPropertiesListener {

    var manager: OpentokManager? = null
    private val job = Job()
    private val coroutineContext = job + dispatchers.mainDispatcher
    private val scope = CoroutineScope(coroutineContext)

    override fun onStreamHasAudioChanged(session: Session?, stream: Stream?, hasAudio: Boolean) {
        stream ?: return
        scope.launch {
            val subscriber = manager?.subscriberStreams?.get(stream)
            // Speaking survives only while audio stays on. For example, a stream that was speaking
            // and now reports hasAudio=false gets false, while hasAudio=true keeps whatever flag
            // the entry already had.
            val isSpeaking = hasAudio && subscriber?.isSpeaking == true
            subscriber?.let {
                manager?.updateSubscriberStream(it, stream, hasAudio, isSpeaking)
            }
            // Refresh runs even when the stream has no entry in subscriberStreams, and it receives
            // the speaking flag computed above.
            manager?.refreshSubscriberStreams(isSpeaking)
        }
    }

    override fun onStreamHasVideoChanged(session: Session?, stream: Stream?, hasVideo: Boolean) {
        stream ?: return
        scope.launch {
            val subscriber = manager?.subscriberStreams?.get(stream)

            subscriber?.let {
                // The entry is replaced by a copy rather than changed in place, and a stream with
                // no entry is not added.
                manager?.subscriberStreams?.put(stream, it.copy(isVideoEnabled = hasVideo))
            }
            manager?.refreshSubscriberStreams(false)
        }
    }

    override fun onStreamHasCaptionsChanged(
        session: Session?,
        stream: Stream?,
        hasCaptions: Boolean
    ) {
    }

    override fun onStreamVideoTypeChanged(
        session: Session?,
        stream: Stream?,
        videoType: Stream.StreamVideoType?
    ) {
    }

    override fun onStreamVideoDimensionsChanged(
        session: Session?,
        stream: Stream?,
        widthValue: Int,
        heightValue: Int
    ) {
    }
}
