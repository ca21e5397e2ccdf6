/*
 * Maps a domain PhaseAction to the stored LaunchMode: LEARN_PHASE and TEST_PHASE map directly, and
 * any other action becomes NONE.
 */
package com.brilario.data.resume.model.mapper

import com.brilario.data.resume.model.room.LaunchMode
import com.brilario.domain.library.model.PhaseAction

class LaunchModeMapper {

    companion object {

        fun toRoomMode(from: PhaseAction): LaunchMode =
                when (from) {
                    PhaseAction.LEARN_PHASE -> LaunchMode.LEARN
                    PhaseAction.TEST_PHASE -> LaunchMode.TEST
                    else -> LaunchMode.NONE
                }
    }
}
