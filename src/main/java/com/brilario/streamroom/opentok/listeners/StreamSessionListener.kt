/*
 * Reacts to OpenTok session events for the manager. On connect it publishes the local user's
 * stream. Each remote stream that is received or dropped is routed by its JSON connection data and
 * video type to the manager's lap feed, shared-screen feed or participant list. Participant
 * streams are recorded in two manager collections, subscriberStreams keyed by Stream and the
 * subscribers list, and the drop handler removes unpinned ones from both. Every manager access is
 * null-safe, so manager must be assigned before the session connects.
 */
package com.brilario.streamroom.opentok.listeners

import com.google.gson.Gson
import com.opentok.android.OpentokError
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.domain.streamroom.SubscriberModel
import com.brilario.streamroom.opentok.OpentokManager
import com.brilario.streamroom.opentok.removeSharedScreenStream
import com.brilario.streamroom.opentok.setupLapFeed
import com.brilario.streamroom.opentok.setupParticipantFeed
import com.brilario.streamroom.opentok.setupSharedScreenFeed
import timber.log.Timber
import com.brilario.streamroom.opentok.StreamIdMatcher
import com.brilario.streamroom.opentok.data.ConnectionKind
import com.brilario.streamroom.opentok.data.StreamConnectionData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class StreamSessionListener(
    dispatchers: CoroutineDispatchers
) : Session.SessionListener {

    var manager: OpentokManager? = null

    private val job = Job()
    private val coroutineContext = job + dispatchers.mainDispatcher
    private val scope = CoroutineScope(coroutineContext)


    /**
     * Starts false and is set true on disconnect; nothing here sets it back.
     */
    val disconnected = MutableStateFlow(false)

    override fun onConnected(session: Session) {
        Timber.d("onConnected: Connected to session: ${session.sessionId}")
        manager?.publishUserStream(session)
    }

    override fun onDisconnected(session: Session) {
        Timber.d("onDisconnected: Disconnected from session: ${session.sessionId}")

        // The flag is set before cancelAndJoin because cancelling job also cancels this coroutine
        // and leaves scope unable to start new work.
        scope.launch {
            Timber.d("Stream has been ended")
            disconnected.value = true
            job.cancelAndJoin()
        }
    }

    override fun onStreamReceived(session: Session, stream: Stream) {
        Timber.d("onStreamReceived: New stream received. id: ${stream.streamId}, name: ${stream.name}")

        // The connection's JSON data supplies connectionType, which picks the branch below and,
        // for participants, sets the external and surgeon flags and the user id used for the
        // picture lookup.
        val connectionData = Gson().fromJson(stream.connection.data,
            StreamConnectionData::class.java)

        // Branch order matters: a DS1 connection goes to the lap feed even if its video type is
        // screen, so only non-DS1 screen streams reach the shared-screen branch.
        when {
            connectionData.connectionType == ConnectionKind.DS1.value -> {
                manager?.let {
                    val subscriber = Subscriber.Builder(it.context, stream).build().apply {
                        renderer?.setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FIT")
                    }

                    session.subscribe(subscriber)
                    it.coroutineScope.launch { it.setupLapFeed(stream, subscriber) }
                }
            }

            stream.streamVideoType == Stream.StreamVideoType.StreamVideoTypeScreen -> {
                manager?.let {
                    val subscriber = Subscriber.Builder(it.context, stream).build().apply {
                        renderer?.setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FIT")
                    }

                    session.subscribe(subscriber)
                    it.coroutineScope.launch { it.setupSharedScreenFeed(stream, subscriber) }
                }
            }

            else -> {
                manager?.let {
                    val subscriber = Subscriber.Builder(it.context, stream).build().apply {
                        // Participant tiles use FILL scaling and report audio levels to the
                        // manager's listener, while the lap and screen subscribers use FIT and get
                        // no level listener.
                        renderer?.setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL")
                        setAudioLevelListener(it.subscriberAudioLevelListener)
                    }

                    session.subscribe(subscriber)

                    // Audio and video flags are read from the subscribed stream once, at creation,
                    // and later changes are not tracked here.
                    val streamModel = SubscriberModel(
                        streamId = stream.streamId,
                        view = subscriber.view,
                        isExternal = connectionData.connectionType == ConnectionKind.EXTERNAL_CLIENT.value,
                        isSurgeon = connectionData.connectionType == ConnectionKind.OR_TABLET.value,
                        isAudioEnabled = subscriber.stream.hasAudio(),
                        isVideoEnabled = subscriber.stream.hasVideo(),
                        name = stream.name,
                        pictureUrl = it.streamRoomRepository.getPictureUrl(connectionData.userUuid),
                    )

                    // Both collections get the subscriber so that the drop handler can remove it
                    // from each.
                    it.subscriberStreams[stream] = streamModel
                    it.subscribers.add(subscriber)

                    it.coroutineScope.launch { it.setupParticipantFeed(stream) }
                }
            }
        }
    }

    override fun onStreamDropped(session: Session, stream: Stream) {
        Timber.d("onStreamDropped: Stream dropped: ${stream.streamId} in session: ${session.sessionId}")

        val connectionData = Gson().fromJson(stream.connection.data,
            StreamConnectionData::class.java)

        // Uses the same branch order as onStreamReceived, so each stream is torn down by the
        // branch that set it up.
        when {
            connectionData.connectionType == ConnectionKind.DS1.value -> {
                manager?.let {
                    it.coroutineScope.launch { it.removeMainStream() }
                }
            }
            stream.streamVideoType == Stream.StreamVideoType.StreamVideoTypeScreen -> {
                manager?.let {
                    it.coroutineScope.launch { it.removeSharedScreenStream() }
                }
            }
            else -> {
                manager?.let {
                    // A pinned-state value that is not a SubscriberModel counts as not pinned.
                    val pinnedStream = it.pinnedParticipantState.value as? SubscriberModel
                    val isPinned = pinnedStream?.streamId == stream.streamId

                    // A pinned participant goes through removeParticipantStream and the manager's
                    // pinnedStream is cleared. An unpinned one is taken out of subscriberStreams
                    // and subscribers, and the list is then refreshed with speaking set to false.
                    if(isPinned) {
                        it.coroutineScope.launch { it.removeParticipantStream() }
                        it.pinnedStream = null
                    } else {
                        it.subscriberStreams.remove(stream)
                        it.subscribers.removeAll(StreamIdMatcher(stream))
                        it.coroutineScope.launch { it.refreshSubscriberStreams(false) }
                    }
                }
            }
        }
    }

    /**
     * Errors are only logged, and the session and the disconnected flag are left as they are.
     */
    override fun onError(session: Session, opentokError: OpentokError) {
        Timber.d("Session error: ${opentokError.message}")
    }

}
