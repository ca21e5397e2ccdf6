package com.brilario.data.offline

import com.brilario.data.resume.model.room.LaunchMode
import com.brilario.data.resume.model.room.ResumePhaseDaoHolder
import com.brilario.domain.simulation.models.SimPhaseModel
import io.reactivex.functions.Action
import java.io.Serializable

/**
 * Runs one of two deferred writes chosen by kind. target, phase and argument are cast to match
 * kind, so a mismatched kind and arguments throws ClassCastException.
 */
class RunnableAdapter(
    val kind: Int,
    val target: Any,
    val phase: Any?,
    val argument: Serializable?
) :
    Action {
    override fun run() {
        when (kind) {
            0 -> {
                val item = target as OfflineDownloader
                val simPhaseModel = phase as SimPhaseModel
                val result = argument as List<String>
                item.library.saveTags(simPhaseModel.uuid, result)
            }

            else -> {
                val item = target as ResumePhaseDaoHolder
                val phaseUuid = phase as String
                val launchMode = argument as LaunchMode
                item.dao.deleteByPhaseAndMode(phaseUuid, launchMode)
            }
        }
    }
}
