/*
 * Converts a domain ProcedureDetailModel into a ProcedureDetailViewModel. Both the generic Mapper
 * entry point and the static companion call do the same conversion, and each child video is
 * converted through VideoMapper.
 */
package com.brilario.hive.procedures.model.mapper

import com.brilario.core.Mapper
import com.brilario.domain.program.model.ProcedureDetailModel
import com.brilario.hive.procedures.model.ProcedureDetailViewModel
import com.brilario.hive.videos.model.mapper.VideoMapper

class ProcedureDetailMapper(private val videoMapper: VideoMapper) : Mapper<Any, Any> {

    /**
     * Input that is not a ProcedureDetailModel fails the cast with a ClassCastException.
     */
    override fun map(o: Any): ProcedureDetailViewModel {
        return ProcedureDetailMapper.map(o as ProcedureDetailModel)
    }

    companion object {

        @JvmStatic
        fun map(model: ProcedureDetailModel): ProcedureDetailViewModel {
            return ProcedureDetailViewModel(
                    title = model.title,
                    children = model.children.map { VideoMapper().map(it) }
            )
        }

    }

}
