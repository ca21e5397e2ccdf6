/*
 * Keeps the local publisher's entry in the shared subscriberStreams map in step with its stream.
 * On creation it parses the connection data JSON for the user UUID, builds a publisher
 * SubscriberModel and stores it keyed by the Stream. On destruction it removes the entry from both
 * subscriberStreams and subscribers. Each change is followed by refreshSubscriberStreams on a
 * main-dispatcher scope, and map updates are skipped while streamroom is null.
 */
package com.brilario.streamroom.opentok.listeners

import com.google.gson.Gson
import com.opentok.android.OpentokError
import com.opentok.android.PublisherKit
import com.opentok.android.Stream
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.domain.streamroom.SubscriberModel
import com.brilario.domain.user.UserPlan
import com.brilario.streamroom.opentok.OpentokManager
import com.brilario.streamroom.opentok.StreamIdMatcher
import com.brilario.streamroom.opentok.data.StreamConnectionData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A subclass of [PublisherKit.PublisherListener] to update
 * own stream in the subscriber collection.
 */
class PublishStreamListener(
  dispatchers: CoroutineDispatchers
) : PublisherKit.PublisherListener {

  var streamroom: OpentokManager? = null

  private val job = SupervisorJob()
  private val coroutineContext = dispatchers.mainDispatcher + job
  private val scope = CoroutineScope(coroutineContext)

  override fun onStreamCreated(publisherKit: PublisherKit?, stream: Stream) {
    Timber.d("onStreamCreated: Publisher Stream Created. Own stream ${stream.streamId}")

    // The userUuid read here picks the picture URL for the own entry.
    val data = Gson().fromJson(stream.connection.data, StreamConnectionData::class.java)

    publisherKit?.let { publisher ->
      streamroom?.run {
        val ownSub = SubscriberModel(
          streamId = stream.streamId,
          view = publisher.view,
          isPublisher = true,
          isExternal = userRepository == UserPlan.STREAM_EXTERNAL,
          name = publisher.name,
          pictureUrl = streamRoomRepository.getPictureUrl(data.userUuid),
          isVideoEnabled = publisher.publishVideo,
          isAudioEnabled = publisher.publishAudio
        )

        subscriberStreams[stream] = ownSub
      }
      // Runs on the main dispatcher after the map write, and is skipped entirely when publisherKit
      // is null.
      scope.launch { streamroom?.refreshSubscriberStreams(false) }
    }
  }

  override fun onStreamDestroyed(publisherKit: PublisherKit?, stream: Stream) {
    Timber.d("User stream has been destroyed")

    streamroom?.run {
      subscriberStreams.remove(stream)
      // Also drops every entry from subscribers that StreamIdMatcher matches for this stream.
      subscribers.removeAll(StreamIdMatcher(stream))
    }
    scope.launch { streamroom?.refreshSubscriberStreams(false) }
  }

  override fun onError(publisherKit: PublisherKit, opentokError: OpentokError) {
    Timber.e("PublisherKit onError: ${opentokError.message}")
  }
}
