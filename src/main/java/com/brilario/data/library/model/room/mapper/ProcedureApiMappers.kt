/*
 * Injectable holder of the sub-specialty and label API-to-database mappers; both are private, and
 * it keeps no other state.
 */
package com.brilario.data.library.model.room.mapper

import javax.inject.Inject

class ProcedureApiMappers
@Inject constructor(
    private val subSpecialtyApiToDbMapper: SubSpecialtyApiToDbMapper,
    private val labelApiToDbMapper: LabelApiToDbMapper
)
