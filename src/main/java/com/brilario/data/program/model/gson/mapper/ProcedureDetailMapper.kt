package com.brilario.data.program.model.gson.mapper

import com.brilario.core.Mapper
import com.brilario.data.program.model.gson.ProcedureDetailResponse
import com.brilario.domain.program.model.CategoryParentModel
import com.brilario.domain.program.model.ProcedureDetailModel

class ProcedureDetailMapper(private val videoMapper: VideoMapper) : Mapper {

    /**
     * Any input other than a ProcedureDetailResponse throws ClassCastException.
     */
    override fun map(from: Any): ProcedureDetailModel {
        return ProcedureDetailMapper.map(from as ProcedureDetailResponse)
    }

    companion object {
        @JvmStatic
        fun map(from: ProcedureDetailResponse): ProcedureDetailModel {
            // Each child becomes a VideoModel in the same order. No children gives an empty list.
            val videos = from.children.map { VideoMapper.map(it) }
            // Parent entries keep only uuid, title and type.
            val parentCategoryModels = from.parentCategories.map { CategoryParentModel(it.categoryUuid, it.title, it.type) }
            return ProcedureDetailModel(from.type,
                    from.uuid,
                    from.title,
                    from.channel,
                    from.countCategories,
                    from.countVideos,
                    videos,
                    from.workflows,
                    parentCategoryModels)
        }
    }
}
