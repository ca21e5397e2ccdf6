/*
 * Converts a domain CategoryDetailModel into a CategoryDetailViewModel, copying the title and
 * mapping each child through the injected ProcedureMapper.
 */
package com.brilario.hive.program.model.mapper

import com.brilario.core.Mapper
import com.brilario.domain.program.model.CategoryDetailModel
import com.brilario.hive.procedures.model.mapper.ProcedureMapper
import com.brilario.hive.program.model.CategoryDetailViewModel

class CategoryDetailMapper(private val procedureMapper: ProcedureMapper)
    : Mapper<CategoryDetailModel, CategoryDetailViewModel> {
    override fun map(model: CategoryDetailModel): CategoryDetailViewModel =
            CategoryDetailViewModel(
                    model.title,
                    model.children.map { procedureMapper.map(it) }
            )
}
