/*
 * Composes one grid cell per index, turning the subscriber at that index into a ParticipantCard.
 */
package com.brilario.streamroom.compose

import androidx.compose.runtime.h
import com.brilario.domain.streamroom.SubscriberModel

internal class StreamRoomGridItemsLambda(
    private val items: List<SubscriberModel>,
    private val onClick: (String) -> Unit,
    private val changed: Int,
) : kotlin.jvm.functions.Function4<androidx.compose.foundation.lazy.grid.z, Int, h, Int, Unit> {
    override fun invoke(
        scope: androidx.compose.foundation.lazy.grid.z,
        index: Int,
        composer: h,
        flags: Int
    ) {
        // When the 0x70 bits of flags are clear, 32 or 16 is added depending on composer.d(index).
        // For example, flags 0 becomes 32 or 16, and any other flags pass through unchanged.
        val dirty = if (flags and 0x70 == 0) flags or (if (composer.d(index)) 32 else 16) else flags
        // Nothing changed since the last composition: skip the item.
        if (dirty and 0x2d1 == 144 && composer.i()) {
            composer.C()
        } else {
            // The changed value is shifted into bits 0x380 and ORed with 0xc40. For example,
            // changed 16 gives 128 or 3136, which is 3264. index must be within items.
            ParticipantCard(
                changed shl 3 and 0x380 or 0xc40,
                1,
                composer,
                null,
                items[index],
                onClick,
                enabled = true
            )
        }
    }
}
