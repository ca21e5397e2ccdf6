/*
 * Connects a stream-room view to OpentokManager by exposing the manager's state flows alongside
 * its own mute, video, telestration and loading flags. It also turns the view's control events,
 * received through `delegate`, into session, publisher and pinning calls on the manager. The
 * caller must set `view` for finish and leave requests to reach the screen; while it is null those
 * requests are skipped. Launched work runs on the main dispatcher under a SupervisorJob, so one
 * failing child does not cancel the others.
 */
package com.brilario.streamroom

import com.brilario.R
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.firebase.EventLogger
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.streamroom.repository.StreamRoomRepository
import com.brilario.domain.streamroom.SubscriberModel
import com.brilario.streamroom.opentok.OpentokManager
import com.brilario.streamroom.opentok.showErrorInSnackBar
import com.brilario.streamroom.telestration.Telestrator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class StreamPresenter(
    dispatchers: CoroutineDispatchers,
    val repository: StreamRoomRepository,
    val openTokManager: OpentokManager,
    val telestrator: Telestrator,
) {

    var view: StreamView? = null

    /**
     * With a SupervisorJob, a failing coroutine in `scope` does not cancel its sibling coroutines.
     */
    val job = SupervisorJob()
    val context = job + dispatchers.mainDispatcher
    val scope = CoroutineScope(context)

    /**
     * Holds the publisher's publishAudio value after each mute toggle, so true means the
     * microphone is on.
     */
    val isMuted = MutableStateFlow(false)

    val isVideoActive = MutableStateFlow(false)

    val isTelestrating = MutableStateFlow(false)

    val streamFlow = openTokManager.sharedScreenState

    /**
     * Starts true; in this class only the NO_INTERNET and general-error branches of
     * handleStreamError set it back to false.
     */
    val isLoading = MutableStateFlow(true)

    val participantsFlow = openTokManager.mainStreamState

    val subscribersFlow = openTokManager.subscriberModelsState

    val publisherFlow = openTokManager.pinnedParticipantState

    val sessionFlow = openTokManager.streamSessionState

    val errorFlow = openTokManager.snackbarState

    /**
     * Points at the same subscriberModelsState as `subscribersFlow`.
     */
    val loadingFlow = openTokManager.subscriberModelsState

    /**
     * Declared suspend because it emits to isLoading. FORBIDDEN and GONE end the stream through
     * the view and leave isLoading unchanged. NO_INTERNET clears loading, logs, then asks the view
     * to leave. Any other code shows a generic snackbar.
     */
    suspend fun handleStreamError(error: ApiErrorCode) {

        Timber.d(error.code.toString())

        when (error) {
            ApiErrorCode.FORBIDDEN, ApiErrorCode.GONE -> {

                // Stream needs end
                view?.onFinish()

                // logs
                val message = "Stream session ended due to received error: $error"
                // crashlytics is nullable, so this log is skipped when it is absent; reportMessage
                // and Timber still run.
                EventLogger.crashlytics?.log(message)
                EventLogger.reportMessage(message, false)
                Timber.e(message)

            }
            ApiErrorCode.NO_INTERNET -> {
                isLoading.emit(false)
                // Leave
                val message = "Stream session ended due to no internet error received: $error"
                EventLogger.crashlytics?.log(message)
                EventLogger.reportMessage(message, false)
                Timber.e(message)

                view?.onLeave()

            }
            else -> {
                // Any earlier sessionJob is cancelled before the snackbar job is launched, so
                // sessionJob only ever refers to the newest one. It runs in the manager's own
                // scope rather than the presenter's.
                isLoading.emit(false)

                // General error
                openTokManager.sessionJob?.cancel()

                // Show error
                openTokManager.sessionJob =
                    openTokManager.coroutineScope.launch {
                        openTokManager.showErrorInSnackBar(R.string.unknown_error)
                    }

            }
        }

    }

    val delegate = object : StreamView.ControlsListener {

        override fun onParticipantsVisibilityChanged(
            visible: List<SubscriberModel>,
            invisible: List<SubscriberModel>
        ) {

            // Only subscribers with video enabled are touched: visible ones get video turned on
            // and hidden ones get it turned off. Subscribers without video are left as they are.
            scope.launch {
                visible.filter { it.isVideoEnabled }
                    .forEach {
                        openTokManager.updateSubscriberVideo(it, true)
                    }

                invisible.filter { it.isVideoEnabled }
                    .forEach {
                        openTokManager.updateSubscriberVideo(it, false)
                    }
            }
        }

        override fun onSessionPaused() {
            Timber.d("Session paused: ${openTokManager.session}")
            openTokManager.session?.onPause()
        }

        // With no session yet, InitializeSessionCoroutine builds one for sessionId in the
        // presenter scope; otherwise the existing session is resumed and sessionId is not used.
        override fun onSessionResumed(sessionId: String) {
            val session = openTokManager.session
            if (session == null) {
                scope.launch {
                    InitializeSessionCoroutine(
                        this@StreamPresenter,
                        sessionId
                    ).invoke(this)
                }
            } else {
                Timber.d("Session resumed: $session")
                openTokManager.session?.onResume()
            }
        }

        override fun onMuteClicked() {
            try {
                // Without a publisher there is nothing to mute, so no state changes. isMuted gets
                // the new publishAudio value (true while the microphone is on), as the mic button
                // shows it.
                val publishAudio = openTokManager.publisher?.publishAudio ?: return
                openTokManager.publisher?.publishAudio = !publishAudio
                Timber.d("Audio: ${openTokManager.publisher?.publishAudio}")

                scope.launch {
                    // emit is suspending and this handler is not, so the emit is launched in the
                    // scope.
                    isMuted.emit(!publishAudio)
                }
            } catch (ex: Throwable) {
                val message = "StreamRoom onMuteClick exception"
                val crashlytics = EventLogger.crashlytics
                crashlytics?.recordException(ex)
                EventLogger.logError(ex.message + ", Data: StreamRoom onMuteClick exception", false)
                crashlytics?.log(message)
                EventLogger.logMessage(message)
                Timber.e(ex, message)
            }
        }

        override fun onVideoActiveClicked() {
            try {
                // Works like mute: there is no change without a publisher. For example, a previous
                // value of false sets publishVideo to true and emits true.
                val previousValue = openTokManager.publisher?.publishVideo ?: return
                openTokManager.publisher?.publishVideo = !previousValue
                Timber.d("Video: ${openTokManager.publisher?.publishVideo}")
                scope.launch {
                    isVideoActive.emit(!previousValue)
                }
            } catch (ex: Throwable) {
                val message = "StreamRoom onVideoActiveClicked exception"
                val crashlytics = EventLogger.crashlytics
                crashlytics?.recordException(ex)
                EventLogger.logError(ex.message + ", Data: StreamRoom onVideoActiveClicked exception", false)
                crashlytics?.log(message)
                EventLogger.logMessage(message)
                Timber.e(ex, message)
            }
        }

        // Tapping the pinned stream unpins it: its model goes back into subscriberStreams under
        // pinnedStream, and pinnedStream is cleared. A null pinned participant never matches, so
        // the call falls to the pinning branch.
        override fun onStreamChanged(streamId: String) {
            //Add currently pinned participant if it is not null

            val pinnedParticipant = openTokManager.pinnedParticipantState.value
            if (pinnedParticipant?.streamId == streamId) {
                val pinnedStream = openTokManager.pinnedStream
                pinnedStream?.let { stream ->
                    openTokManager.pinnedParticipantState.value?.let { participantModel ->
                        openTokManager.subscriberStreams[stream] = participantModel
                    }
                }

                openTokManager.onPinParticipantClicked()
                openTokManager.pinnedStream = null
            } else {
                // If another stream is pinned, its model is returned to subscriberStreams first.
                // For example, with A pinned and B tapped, A is stored back and then B is pinned.
                val pinnedStream = openTokManager.pinnedStream
                if (pinnedStream != null) {
                    pinnedStream.let { stream ->
                        openTokManager.pinnedParticipantState.value?.let { participantModel ->
                            openTokManager.subscriberStreams[stream] = participantModel
                        }
                    }
                    openTokManager.pinParticipantStream(streamId)
                } else {
                    openTokManager.pinParticipantStream(streamId)
                }
            }
        }

        override fun onPublishClicked() {
            Timber.d("publish stream: ${openTokManager.session}")
            // Publishing only happens once a session exists; without one the click does nothing.
            openTokManager.session?.let {
                openTokManager.publishUserStream(it)
            }
        }

        override fun onTelestrationButtonClicked() {
            // The current value is read at click time, and its negation is emitted from the scope
            // to toggle telestration.
            val previousValue = isTelestrating.value

            scope.launch {
                isTelestrating.emit(!previousValue)
            }
        }

    }

}
