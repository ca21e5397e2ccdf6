/*
 * A predicate that matches a subscriber whose stream has the same stream id as the given stream.
 */
package com.brilario.streamroom.opentok

import com.opentok.android.Stream
import com.opentok.android.Subscriber

internal class StreamIdMatcher(private val stream: Stream) :
    (Subscriber) -> Boolean {
    /**
     * Compares by stream id rather than by the identity of the Stream objects.
     */
    override fun invoke(subscriber: Subscriber) = subscriber.stream.streamId == stream.streamId
}
