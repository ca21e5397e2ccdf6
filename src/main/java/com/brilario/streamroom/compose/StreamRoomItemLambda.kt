/*
 * Deferred call that composes ParticipantCard for one subscriber. The modifier, handler and
 * enabled flag are captured at construction.
 */
package com.brilario.streamroom.compose

import androidx.compose.runtime.h
import androidx.compose.ui.Modifier
import com.brilario.domain.streamroom.SubscriberModel

internal class StreamRoomItemLambda(
    private val changed: Int,
    private val defaultFlags: Int,
    private val modifier: Modifier,
    private val item: SubscriberModel,
    private val onClick: (String) -> Unit,
    private val enabled: Boolean,
) : Function2<h, Int, Unit> {

    override fun invoke(composer: h, flags: Int) {
        // Bit 1 is set on changed before L0. The flags given to invoke are unused, and
        // defaultFlags passes through as is.
        ParticipantCard(
            androidx.activity.r.L0(changed or 1),
            defaultFlags,
            composer,
            modifier,
            item,
            onClick,
            enabled = enabled
        )
    }
}
