/*
 * Builds the grid content. It wraps a StreamRoomGridItemsLambda over the same subscribers and
 * handler, then passes that together with the item count to the grid scope.
 */
package com.brilario.streamroom.compose

import com.brilario.domain.streamroom.SubscriberModel

internal class StreamRoomGridContentLambda(
    private val items: List<SubscriberModel>,
    private val onClick: (String) -> Unit,
    private val changed: Int,
) : kotlin.jvm.functions.Function1<androidx.compose.foundation.lazy.grid.q0, Unit> {
    override fun invoke(scope: androidx.compose.foundation.lazy.grid.q0) {
        val items = this.items
        val size = items.size
        // The items, onClick and changed values captured here are fixed for this grid content.
        val itemContent = androidx.compose.runtime.internal.b.c(
            1798549020,
            StreamRoomGridItemsLambda(
                items = items,
                onClick = onClick,
                changed = changed
            ),
            true
        )
        // The count comes from the captured list, so an empty list passes 0.
        scope.a(
            size,
            null,
            null,
            androidx.compose.foundation.lazy.grid.p0.c,
            itemContent
        )
    }
}
