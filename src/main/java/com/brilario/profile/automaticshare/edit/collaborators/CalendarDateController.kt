/*
 * Turns a picked year, month and day into epoch milliseconds and shows that date on the calendar
 * view inside the bound layout; with no binding set, nothing happens.
 */
package com.brilario.profile.automaticshare.edit.collaborators

import android.view.View
import android.widget.CalendarView
import com.brilario.core.date.DateHelper
import com.brilario.profile.databinding.ProfileContentBinding
import java.util.Calendar

class CalendarDateController {
    internal val dateParser = DateHelper()

    var binding: ProfileContentBinding? = null

    /**
     * The third parameter is passed to Calendar.set as the day of the month, the month is
     * zero-based, and the current time of day is kept.
     */
    internal val dateChangeHandler = { _: View, year: Int, month: Int, dayOfWeek: Int ->
        val calendar = Calendar.getInstance()
        calendar.set(year, month, dayOfWeek)
        val calendarView = binding?.processingBinding?.processingIcon as CalendarView?

        calendarView?.date = calendar.timeInMillis
    }

}
