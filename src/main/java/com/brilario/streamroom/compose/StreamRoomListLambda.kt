/*
 * Deferred call that composes ParticipantsGrid over the captured subscribers and click handler.
 */
package com.brilario.streamroom.compose

import androidx.compose.runtime.h
import com.brilario.domain.streamroom.SubscriberModel

internal class StreamRoomListLambda(
    private val items: List<SubscriberModel>,
    private val onClick: (String) -> Unit,
    private val changed: Int,
) : Function2<h, Int, Unit> {
    override fun invoke(composer: h, flags: Int) {
        // Bit 1 is set on changed before L0, and the invoke flags are ignored.
        ParticipantsGrid(
            items = items,
            onClick = onClick,
            composer = composer,
            changed = androidx.activity.r.L0(changed or 1)
        )
    }
}
