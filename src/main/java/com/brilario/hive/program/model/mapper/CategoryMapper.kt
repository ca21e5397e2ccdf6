/*
 * Copies a domain CategoryModel field by field into a CategoryViewModel without changing any
 * value.
 */
package com.brilario.hive.program.model.mapper

import com.brilario.core.Mapper
import com.brilario.domain.program.model.CategoryModel
import com.brilario.hive.program.model.CategoryViewModel

class CategoryMapper: Mapper<CategoryModel, CategoryViewModel> {
    /**
     * The arguments follow the constructor order; swapping the two Int counts would still compile
     * but show wrong numbers.
     */
    override fun map(model: CategoryModel): CategoryViewModel =
            CategoryViewModel(
                    model.uuid,
                    model.title,
                    model.videosCount,
                    model.categoriesCount
            )
}
