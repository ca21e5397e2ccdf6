/*
 * Copies a domain ProcedureModel field by field into a ProcedureViewModel. The untyped Mapper
 * override casts its input and delegates to the static companion map, which Java callers can also
 * use directly.
 */
package com.brilario.hive.procedures.model.mapper

import com.brilario.core.Mapper
import com.brilario.domain.program.model.ProcedureModel
import com.brilario.hive.procedures.model.ProcedureViewModel

class ProcedureMapper : Mapper<Any, Any> {

    /**
     * Input that is not a ProcedureModel fails the cast with a ClassCastException.
     */
    override fun map(o: Any): ProcedureViewModel {
        return ProcedureMapper.map(o as ProcedureModel)
    }

    companion object {

        @JvmStatic
        fun map(model: ProcedureModel): ProcedureViewModel {
            return ProcedureViewModel(
                    type = model.type,
                    title = model.title,
                    uuid = model.uuid,
                    videosCount = model.videosCount,
                    categoriesCount = model.categoriesCount
            )
        }

    }

}
