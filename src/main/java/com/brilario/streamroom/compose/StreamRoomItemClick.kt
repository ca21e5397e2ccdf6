/*
 * Click handler bound to one subscriber; invoking it sends that subscriber's streamId to
 * onItemClick.
 */
package com.brilario.streamroom.compose

import com.brilario.domain.streamroom.SubscriberModel

internal class StreamRoomItemClick(
    private val onItemClick: (String) -> Unit,
    private val item: SubscriberModel,
) : Function0<Unit> {
    override fun invoke() {
        onItemClick(item.streamId)
    }
}
