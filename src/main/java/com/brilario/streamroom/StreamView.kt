/*
 * Declares the contracts between the stream room screen and its presenter. Listener takes session
 * events such as connection changes, participant updates and messages. ControlsListener takes the
 * user's control actions, and the outer methods end the screen.
 */
package com.brilario.streamroom

import com.brilario.domain.streamroom.SubscriberModel

interface StreamView {

    interface Listener {

        fun onError(errorMessage: String)

        fun onConnected()

        fun onReconnecting()

        fun onReconnected()

        fun onDisconnected()

        /**
         * Both the earlier and the new participant lists arrive together, so an implementation can
         * compare them.
         */
        fun onParticipantsUpdated(previous: List<SubscriberModel>, current: List<SubscriberModel>)

        fun onMessage(message: String)

        fun onStart()
    }

    /**
     * The room's controls, as the screen forwards them to the presenter (StreamPresenter.delegate).
     */
    interface ControlsListener {
        fun onParticipantsVisibilityChanged(visible: List<SubscriberModel>, invisible: List<SubscriberModel>)
        fun onSessionPaused()
        fun onSessionResumed(sessionId: String)
        fun onMuteClicked()
        fun onVideoActiveClicked()
        fun onStreamChanged(streamId: String)
        fun onPublishClicked()
        fun onTelestrationButtonClicked()
    }

    fun onLeave()

    fun onFinish()
}
