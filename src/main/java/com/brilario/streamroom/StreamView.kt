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
         * Both snapshots are passed so the listener can compare who joined or left.
         */
        fun onParticipantsUpdated(previous: List<SubscriberModel>, current: List<SubscriberModel>)

        fun onMessage(message: String)

        fun onStart()
    }

    fun onLeave()

    fun onFinish()
}
