/*
 * Replaces the shared-screen state with a model flagged as a shared screen, built from the
 * stream's id and name and the subscriber's view.
 */
package com.brilario.streamroom.opentok

import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.brilario.domain.streamroom.SubscriberModel

internal suspend fun OpentokManager.setupSharedScreenFeed(
    stream: Stream,
    subscriber: Subscriber
) {
    sharedScreenState.value = SubscriberModel(
        streamId = stream.streamId,
        view = subscriber.view,
        isSharedScreen = true,
        name = stream.name
    )
}
