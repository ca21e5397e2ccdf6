package com.brilario.data.program.model.gson.mapper

import com.brilario.core.Mapper
import com.brilario.data.program.model.gson.CategoryResponse
import com.brilario.domain.program.model.CategoryModel

class CategoryMapper : Mapper<Any, Any> {
    companion object {
        @JvmStatic
        fun map(from: CategoryResponse): CategoryModel {
            // Copies fields one to one. Null strings become empty, and counts stay 0 when the
            // response omitted them.
            return CategoryModel(from.type.orEmpty(),
                    from.uuid.orEmpty(),
                    from.title.orEmpty(),
                    from.channel.orEmpty(),
                    from.categoriesCount,
                    from.videosCount,
                    from.workflowsCount)
        }
    }

    /**
     * Throws ClassCastException if from is not a CategoryResponse.
     */
    override fun map(from: Any): CategoryModel {
        return CategoryMapper.map(from as CategoryResponse)
    }
}
