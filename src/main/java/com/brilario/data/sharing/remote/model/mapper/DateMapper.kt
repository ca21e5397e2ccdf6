package com.brilario.data.sharing.remote.model.mapper

import com.brilario.core.date.DateHelper

/**
 * Holds only the DateHelper it is given, for the sharing mappers to parse dates with.
 */
class DateMapper(
    val dateFormatter: DateHelper
)
