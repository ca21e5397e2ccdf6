package com.brilario.streamroom.opentok

import com.opentok.android.Stream
import com.brilario.domain.streamroom.SubscriberModel
import java.util.Comparator

/**
 * Each element must be a Pair<Stream, SubscriberModel>, or the cast throws ClassCastException.
 */
internal class StreamPriorityComparator<T>(
    private val lapFirst: Boolean
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val rankA = if (lapFirst) a.toLapRank() else a.toSubscriberRank()
        val rankB = if (lapFirst) b.toLapRank() else b.toSubscriberRank()

        return rankA compareTo rankB
    }

    private fun T.toLapRank(): Int {
        @Suppress("UNCHECKED_CAST")
        val (_, model) = (this as Pair<Stream, SubscriberModel>)
        // Rank computed by a shared helper outside this file
        return androidx.compose.foundation.text.selection.g.j(model)
    }

    private fun T.toSubscriberRank(): Int {
        @Suppress("UNCHECKED_CAST")
        val (_, model) = (this as Pair<Stream, SubscriberModel>)
        // Lower rank sorts first: surgeon 0, publisher 1, others 2. Surgeon wins if both flags are
        // set.
        return when {
            model.isSurgeon -> 0
            model.isPublisher -> 1
            else -> 2
        }
    }
}
