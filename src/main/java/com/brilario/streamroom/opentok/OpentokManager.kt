/*
 * Keeps the state of an OpenTok video session: the subscribed participant streams, the pinned
 * participant, and the main and shared-screen feeds, exposed to the UI as state flows. The
 * listeners passed in get a back-reference to this manager in init, so their callbacks can call
 * its update methods. publishUserStream swaps any earlier local publisher for a new one with audio
 * and video off. refreshSubscriberStreams re-sorts the stream map and pushes its values to
 * subscriberModelsState. Coroutines run on the main dispatcher under a supervisor job, so one
 * failed child does not cancel the others.
 */
package com.brilario.streamroom.opentok

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.material.SnackbarHostState
import androidx.core.content.ContextCompat
import com.opentok.android.BaseVideoRenderer
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.opentok.android.SubscriberKit
import com.brilario.core.firebase.EventLogger
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.streamroom.repository.StreamRoomRepository
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.domain.streamroom.SubscriberModel
import com.brilario.streamroom.opentok.audio.AudioLevelManager
import com.brilario.streamroom.opentok.listeners.PublishStreamListener
import com.brilario.streamroom.opentok.listeners.PublisherReconnectionListener
import com.brilario.streamroom.opentok.listeners.StreamPropertiesListener
import com.brilario.streamroom.opentok.listeners.StreamSessionListener
import com.brilario.streamroom.opentok.listeners.TelestrationSignalListener
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class OpentokManager(
    coroutineDispatchers: CoroutineDispatchers,
    val context: Context,
    userRepositoryImpl: UserRepositoryImpl,
    val streamRoomRepository: StreamRoomRepository,
    val sessionListener: TelestrationSignalListener,
    private val publisherListener: PublishStreamListener,
    val subscriberListener: PublisherReconnectionListener,
    val connectionListener: StreamPropertiesListener,
    val streamListener: StreamSessionListener,
    private val audioDeviceHandler: AudioLevelManager,
) {
    var session: Session? = null
    var publisher: Publisher? = null
    var pinnedStream: Stream? = null
    var sessionJob: Job? = null
    /**
     * Iteration order is display order; refreshSubscriberStreams replaces this map with a new
     * sorted one rather than sorting it in place.
     */
    var subscriberStreams: LinkedHashMap<Stream, SubscriberModel> = linkedMapOf()

    /**
     * Searched by stream id in updateSubscriberVideo; with no match, that call changes nothing.
     */
    val subscribers = mutableListOf<Subscriber>()
    val mainStreamState = MutableStateFlow<SubscriberModel?>(null)
    val sharedScreenState = MutableStateFlow<SubscriberModel?>(null)
    val pinnedParticipantState = MutableStateFlow<SubscriberModel?>(null)

    /**
     * Receives a fresh list copied from subscriberStreams after each change, so collectors see a
     * new value.
     */
    val subscriberModelsState = MutableStateFlow<List<SubscriberModel>>(emptyList())

    internal val streamSessionState = streamListener.disconnected
    internal val isReconnecting = subscriberListener.isReconnecting
    internal val snackbarState = SnackbarHostState()

    /**
     * Read once at construction; if no user is cached, the publisher name built from it becomes
     * "null null".
     */
    private val user = userRepositoryImpl.getCachedUser()
    val userRepository = userRepositoryImpl.plan
    private val managerJob = SupervisorJob()
    private val coroutineContext: CoroutineContext = managerJob + coroutineDispatchers.mainDispatcher
    val coroutineScope = CoroutineScope(coroutineContext)
    /**
     * Only logs the level; passing coroutineContext to launch repeats the scope's own context.
     */
    private val audioLevelListener = PublisherKit.AudioLevelListener { _, audioLevel ->
        coroutineScope.launch(coroutineContext) {
            Timber.d("isPublisher: $audioLevel")
        }
    }
    val subscriberAudioLevelListener = SubscriberKit.AudioLevelListener { _, audioLevel ->
        coroutineScope.launch(coroutineContext) {
            Timber.d("isSubscriber: $audioLevel")
        }
    }

    /**
     * The listeners reach this manager only through these fields, so they are set before any
     * publisher or listener is wired up.
     */
    init {
        publisherListener.streamroom = this
        subscriberListener.streamroom = this
        connectionListener.manager = this
        streamListener.manager = this
        audioDeviceHandler.streamroom = this
    }

    fun pinParticipantStream(streamId: String) {
        // filter returns a new map, so pinStream keeps the entry after it is removed from
        // subscriberStreams below; first() throws if no stream has this id.
        val pinStream = subscriberStreams.filter { subscriber ->
            subscriber.value.streamId == streamId
        }

        // Taking the stream out of the map keeps it out of the grid list built by the refresh.
        subscriberStreams.remove(pinStream.entries.first().key)
        coroutineScope.launch {
            refreshSubscriberStreams(removeActiveStaleStreams = true)
            // The pinned model is sent first with no view and isMainFeed false, then after 500 ms
            // as the full model, so collectors see two values.
            pinnedParticipantState.value = pinStream.entries.first().value.copy(
                view = null,
                isMainFeed = false,
            )
            delay(500)
            pinnedParticipantState.value = pinStream.entries.first().value
        }

        // Set on the calling thread without waiting for the launched coroutine.
        pinnedStream = pinStream.entries.first().key
    }

    /**
     * The stream removed when pinning is not put back into subscriberStreams here.
     */
    fun onPinParticipantClicked() {
        coroutineScope.launch {
            pinnedParticipantState.value = null
            refreshSubscriberStreams(removeActiveStaleStreams = true)
        }
    }

    fun publishUserStream(session: Session) {
        // A failed unpublish is logged and reported, then a new publisher is built anyway.
        if (publisher != null) {
            Timber.d("Unpublish user stream session: ${session.sessionId}")
            try {
                session.unpublish(publisher)
            } catch (e: Throwable) {
                val crashlytics = EventLogger.crashlytics
                crashlytics?.recordException(e)
                EventLogger.logError(e.message + ", Data: StreamRoom unpublish() exception", false)
                crashlytics?.log("StreamRoom unpublish() exception")
                EventLogger.logBreadcrumb("StreamRoom unpublish() exception")
                Timber.e(e, "StreamRoom unpublish() exception")
            }
        }

        // Checked on each call, so a permission granted later takes effect on the next publish.
        val hasCameraPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

        publisher = Publisher.Builder(context)
            .resolution(Publisher.CameraCaptureResolution.MEDIUM)
            .videoTrack(hasCameraPermission)
            .name("${user?.firstName} ${user?.lastName}")
            .build().also {
                it.renderer?.setStyle(
                    BaseVideoRenderer.STYLE_VIDEO_SCALE,
                    BaseVideoRenderer.STYLE_VIDEO_FILL
                )
            }
        publisher?.setPublisherListener(publisherListener)
        publisher?.setAudioLevelListener(audioLevelListener)
        // Audio and video are both off before publish, so the stream starts muted.
        publisher?.setPublishAudio(false)
        publisher?.setPublishVideo(false)

        Timber.d("Publish user stream session: ${session.sessionId}")
        session.publish(publisher)
    }

    fun updateSubscriberVideo(subscriber: SubscriberModel, hasVideo: Boolean) {
        // The entry is keyed by the found Subscriber's stream, and its view is kept only when
        // video is on.
        val retrievedSubscriber =
            subscribers.find { it.stream.streamId == subscriber.streamId } ?: return

        retrievedSubscriber.setSubscribeToVideo(hasVideo)
        subscriberStreams[retrievedSubscriber.stream] = subscriber.copy(
            view = if (hasVideo) retrievedSubscriber.view else null,
        )
        subscriberModelsState.value = subscriberStreams.values.toList()
    }

    /**
     * Adds an entry if the stream is new; subscriberModelsState is not updated until the next
     * refresh or video update.
     */
    fun updateSubscriberStream(
        subscriber: SubscriberModel,
        stream: Stream,
        isSharedScreen: Boolean,
        isPublisher: Boolean
    ) {
        subscriberStreams[stream] = subscriber.copy(
            isSharedScreen = isSharedScreen,
            isPublisher = isPublisher,
        )
    }

    suspend fun refreshSubscriberStreams(removeActiveStaleStreams: Boolean) {
        // Entries that are publishers but not surgeons are left out only for the counts below; the
        // sort still covers every entry.
        val currentSubscribers = subscriberStreams.values.toList()
            .filter { subscriber -> !(subscriber.isPublisher && !subscriber.isSurgeon) }

        val activeParticipants = currentSubscribers.count { it.isSpeaking }

        // One past the last speaking entry, or 0 if nobody speaks; speakers at indexes 2 and 9
        // give 10.
        val shallowestIndex: Int =
            currentSubscribers.indexOfLast { subscriber -> subscriber.isSpeaking } + 1
        // With the argument false and MAX_SUBSCRIBER_VIEWS 9, the flag is true only when there are
        // at most 9 speakers and shallowestIndex is at least 8: speakers at 2 and 9 give true, a
        // single speaker at 3 gives 4 and false, and 10 speakers give false.
        val shouldRemoveActiveStaleStreams = if (!removeActiveStaleStreams) {
            !(activeParticipants >= (MAX_SUBSCRIBER_VIEWS + 1) ||
                    shallowestIndex <= MAX_SUBSCRIBER_VIEWS - 2)
        } else {
            true
        }

        // Reorder the subscriber streams
        subscriberStreams = LinkedHashMap(
            subscriberStreams.toList()
                .sortedWith(StreamPriorityComparator(shouldRemoveActiveStaleStreams))
                .toMap()
        )

        subscriberModelsState.value = subscriberStreams.values.toList()
    }

    /**
     * Removes stale main stream entities from state flows
     */
    fun removeMainStream() {
        coroutineScope.launch {
            mainStreamState.value = null
        }
    }

    /**
     * Removes stale participant stream entities from state flows
     */
    fun removeParticipantStream() {
        // Here the refresh passes false, so the stale-stream flag comes from the speaking counts
        // instead of being forced true as in onPinParticipantClicked.
        coroutineScope.launch {
            pinnedParticipantState.value = null
        }
        coroutineScope.launch {
            refreshSubscriberStreams(removeActiveStaleStreams = false)
        }
    }

    /**
     * MAX_SUBSCRIBER_VIEWS also sets the refresh thresholds: 10 speakers, or a last speaker before
     * index 8.
     */
    companion object {
        /** The most participant views one page of the participants grid shows. */
        const val MAX_SUBSCRIBER_VIEWS = 9
    }
}
