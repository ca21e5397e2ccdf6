package com.brilario.data.program.model.gson.mapper

import com.brilario.core.Mapper
import com.brilario.data.program.model.gson.ProcedureResponse
import com.brilario.domain.program.model.ProcedureModel

class ProcedureMapper : Mapper<Any, Any> {
    companion object {
        @JvmStatic
        fun map(from: ProcedureResponse): ProcedureModel {
            // Copies field for field; null strings other than channel become empty. The three counts keep the response values, which are 0 when
            // the keys were absent.
            return ProcedureModel(from.type.orEmpty(),
                    from.uuid.orEmpty(),
                    from.title.orEmpty(),
                    from.channel,
                    from.categoriesCount,
                    from.videosCount,
                    from.workflowsCount)
        }
    }

    /**
     * Throws ClassCastException unless from is a ProcedureResponse.
     */
    override fun map(from: Any): ProcedureModel {
        return ProcedureMapper.map(from as ProcedureResponse)
    }
}
