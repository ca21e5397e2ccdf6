/*
 * Makes a stream the main feed by replacing the main stream state with a model built from the
 * stream's id and name and the subscriber's view.
 */
package com.brilario.streamroom.opentok

import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.brilario.domain.streamroom.SubscriberModel

internal suspend fun OpentokManager.setupLapFeed(
    stream: Stream,
    subscriber: Subscriber
) {
    mainStreamState.value = SubscriberModel(
        streamId = stream.streamId,
        view = subscriber.view,
        isMainFeed = true,
        name = stream.name
    )
}
