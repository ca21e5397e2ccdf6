/*
 * Turns a parsed procedure detail response into its domain model, with null strings and lists made
 * empty. The instance map casts and delegates to the static map. The static map converts each
 * child through VideoMapper into a VideoModel and each parent into a CategoryParentModel, then
 * passes workflows through.
 */
package com.brilario.data.program.model.gson.mapper

import com.brilario.core.Mapper
import com.brilario.data.program.model.gson.ProcedureDetailResponse
import com.brilario.domain.program.model.CategoryParentModel
import com.brilario.domain.program.model.ProcedureDetailModel

class ProcedureDetailMapper(private val videoMapper: VideoMapper) : Mapper<Any, Any> {

    /**
     * A non-ProcedureDetailResponse argument throws ClassCastException.
     */
    override fun map(from: Any): ProcedureDetailModel {
        return ProcedureDetailMapper.map(from as ProcedureDetailResponse)
    }

    companion object {
        @JvmStatic
        fun map(from: ProcedureDetailResponse): ProcedureDetailModel {
            val videos = from.children.orEmpty().map { VideoMapper.map(it) }
            // Parent entries keep only uuid, title and type; null lists and strings become empty.
            val parentCategoryModels = from.parentCategories.orEmpty().map { CategoryParentModel(it.categoryUuid.orEmpty(), it.title.orEmpty(), it.type.orEmpty()) }
            // Counts are copied from the response, not taken from the sizes of the mapped lists.
            return ProcedureDetailModel(from.type.orEmpty(),
                    from.uuid.orEmpty(),
                    from.title.orEmpty(),
                    from.channel.orEmpty(),
                    from.countCategories,
                    from.countVideos,
                    videos,
                    from.workflows.orEmpty(),
                    parentCategoryModels)
        }
    }
}
