/*
 * Turns a parsed category detail response into its domain model, replacing null strings and lists
 * with empty ones. The instance map casts its argument and hands it to the static map. The static
 * map converts each child through ProcedureMapper and each parent into a CategoryParentModel.
 */
package com.brilario.data.program.model.gson.mapper

import com.brilario.core.Mapper
import com.brilario.data.program.model.gson.CategoryDetailResponse
import com.brilario.domain.program.model.CategoryDetailModel
import com.brilario.domain.program.model.CategoryParentModel

class CategoryDetailMapper(private val procedureMapper: ProcedureMapper) : Mapper<Any, Any> {

    /**
     * Any argument that is not a CategoryDetailResponse throws ClassCastException here.
     */
    override fun map(from: Any): CategoryDetailModel {
        return CategoryDetailMapper.map(from as CategoryDetailResponse)
    }

    companion object {
        @JvmStatic
        fun map(from: CategoryDetailResponse): CategoryDetailModel {
            // ProcedureMapper passes the channel through without orEmpty, so a child's null
            // channel stays null.
            val procedures = from.children.orEmpty().map { ProcedureMapper.map(it) }
            // Only the uuid, title and type of each parent are kept; null lists and strings become
            // empty.
            val parentCategoryModels = from.parentCategories.orEmpty().map { CategoryParentModel(it.categoryUuid.orEmpty(), it.title.orEmpty(), it.type.orEmpty()) }
            return CategoryDetailModel(from.type.orEmpty(),
                    from.uuid.orEmpty(),
                    from.title.orEmpty(),
                    from.channel.orEmpty(),
                    from.countCategories,
                    from.countVideos,
                    procedures,
                    from.workflows.orEmpty(),
                    parentCategoryModels)
        }
    }
}
