/*
 * Turns raw audio levels into a debounced speaking flag: a level above 0.2 marks the subscriber as
 * speaking at once, while a drop below 0.2 clears it only after a 2000 ms delay, and a new loud
 * sample cancels that pending clear. The pending clear is kept in the subscriber's
 * clearSpeakingJob, and each change is followed by refreshSubscriberStreams on a main-dispatcher
 * scope.
 */
package com.brilario.streamroom.opentok.audio

import com.opentok.android.Stream
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.domain.streamroom.SubscriberModel
import com.brilario.streamroom.opentok.OpentokManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AudioLevelManager(
  dispatchers: CoroutineDispatchers
) {

  private val job = SupervisorJob()
  private val coroutineContext = dispatchers.mainDispatcher + job
  private val scope = CoroutineScope(coroutineContext)

  var streamroom: OpentokManager? = null

  fun onAudioLevelChanged(subscriber: SubscriberModel, stream: Stream, audioLevel: Float) {
    val isSpeaking = audioLevel > 0.2 // Adjust threshold as needed

    // Skips when nothing would change: already speaking with no clear pending, a clear already
    // queued, or silent and not marked speaking.
    if ((isSpeaking && subscriber.isSpeaking && subscriber.clearSpeakingJob?.isActive != true)
      || (!isSpeaking && subscriber.clearSpeakingJob?.isActive == true)
      || (!isSpeaking && !subscriber.isSpeaking)
    ) {
      // skip when the speaking state needs no update
      return
    }

    if (isSpeaking) {
      subscriber.clearSpeakingJob?.cancel()
      streamroom?.updateSubscriberStream(subscriber, stream, subscriber.isAudioEnabled, true)

      scope.launch {
        streamroom?.refreshSubscriberStreams(false)
      }
    } else {
      subscriber.clearSpeakingJob = scope.launch {
        delay(2000)
        streamroom?.updateSubscriberStream(subscriber, stream, subscriber.isAudioEnabled, false)

        streamroom?.refreshSubscriberStreams(false)
      }
    }
  }
}
