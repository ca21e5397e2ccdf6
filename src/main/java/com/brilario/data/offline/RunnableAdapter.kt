package com.brilario.data.offline

import com.brilario.data.resume.model.room.LaunchMode
import com.brilario.data.resume.model.room.ResumePhaseDaoHolder
import com.brilario.domain.simulation.models.SimPhaseModel
import io.reactivex.functions.Action
import java.io.Serializable

/**
 * Runs one of two deferred writes chosen by kind. The pr fields are cast to match kind, so a
 * mismatched kind and arguments throws ClassCastException.
 */
class RunnableAdapter(
    val kind: Int,
    val pr1: Any,
    val pr2: Any?,
    val pr3: Serializable?
) :
    Action {
    override fun run() {
        when (kind) {
            0 -> {
                val item = pr1 as OfflineDownloader
                val simPhaseModel = pr2 as SimPhaseModel
                val result = pr3 as List<String>
                item.library.saveTags(simPhaseModel.uuid, result)
            }

            else -> {
                val item = pr1 as ResumePhaseDaoHolder
                val phaseUuid = pr2 as String
                val launchMode = pr3 as LaunchMode
                item.dao.deleteByPhaseAndMode(phaseUuid, launchMode)
            }
        }
    }
}
