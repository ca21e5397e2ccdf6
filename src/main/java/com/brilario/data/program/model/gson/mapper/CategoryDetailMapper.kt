package com.brilario.data.program.model.gson.mapper

import com.brilario.core.Mapper
import com.brilario.data.program.model.gson.CategoryDetailResponse
import com.brilario.domain.program.model.CategoryDetailModel
import com.brilario.domain.program.model.CategoryParentModel

class CategoryDetailMapper(private val procedureMapper: ProcedureMapper) : Mapper {

    /**
     * Throws ClassCastException unless from is a CategoryDetailResponse.
     */
    override fun map(from: Any): CategoryDetailModel {
        return CategoryDetailMapper.map(from as CategoryDetailResponse)
    }

    companion object {
        @JvmStatic
        fun map(from: CategoryDetailResponse): CategoryDetailModel {
            // Children become procedure models in the same order. An empty children list gives an
            // empty list.
            val procedures = from.children.map { ProcedureMapper.map(it) }
            // Only the uuid, title and type of each parent are kept.
            val parentCategoryModels = from.parentCategories.map { CategoryParentModel(it.categoryUuid, it.title, it.type) }
            return CategoryDetailModel(from.type,
                    from.uuid,
                    from.title,
                    from.channel,
                    from.countCategories,
                    from.countVideos,
                    procedures,
                    from.workflows,
                    parentCategoryModels)
        }
    }
}
