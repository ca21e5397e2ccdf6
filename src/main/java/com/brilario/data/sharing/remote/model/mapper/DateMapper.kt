package com.brilario.data.sharing.remote.model.mapper

import com.brilario.core.date.DateHelper

/**
 * Holds only the DateHelper it is given; the class declares no members of its own.
 */
class DateMapper(
    private val dateFormatter: DateHelper
)
