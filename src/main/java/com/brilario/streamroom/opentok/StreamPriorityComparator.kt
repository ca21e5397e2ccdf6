/*
 * Sorts Pair<Stream, SubscriberModel> items by a rank taken from the model, lowest first. lapFirst
 * chooses the lap ranking, which moves speakers up to just after the surgeon; otherwise the
 * subscriber ranking is used.
 */
package com.brilario.streamroom.opentok

import com.opentok.android.Stream
import com.brilario.domain.streamroom.SubscriberModel
import java.util.Comparator

internal class StreamPriorityComparator<T>(
    private val lapFirst: Boolean
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val rankA = if (lapFirst) a.toLapRank() else a.toSubscriberRank()
        val rankB = if (lapFirst) b.toLapRank() else b.toSubscriberRank()

        // For example, a surgeon against a speaking non-publisher gives 0 against 1 in the lap
        // ranking. Equal ranks return 0, so a stable sort keeps their order.
        return rankA compareTo rankB
    }

    private fun T.toLapRank(): Int {
        // T must be a Pair holding a SubscriberModel as its second value; any other type throws
        // ClassCastException.
        val (_, model) = (this as Pair<Stream, SubscriberModel>)
        // Like toSubscriberRank, with speakers moved up just after the surgeon: surgeon 0, speaking 1,
        // publisher 2, others 3.
        return when {
            model.isSurgeon -> 0
            model.isSpeaking -> 1
            model.isPublisher -> 2
            else -> 3
        }
    }

    private fun T.toSubscriberRank(): Int {
        val (_, model) = (this as Pair<Stream, SubscriberModel>)
        return when {
            // The checks run in order, so a surgeon who also publishes still gets rank 0.
            model.isSurgeon -> 0
            model.isPublisher -> 1
            else -> 2
        }
    }
}
