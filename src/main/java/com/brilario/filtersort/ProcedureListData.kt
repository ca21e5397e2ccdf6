package com.brilario.filtersort

import java.util.Calendar

/*
 * Section labels for the most recent sort and the calendar
 * that publication dates are measured against.
 */
data class ProcedureListData(
    val thisMonth: String,
    val last3Months: String,
    val thisYear: String,
    val older: String,
    val calendar: Calendar
)
