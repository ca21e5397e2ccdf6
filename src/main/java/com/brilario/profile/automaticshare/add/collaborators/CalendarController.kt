/*
 * Keeps the start and end calendars of the bound layout in step. A start pick stores that date and
 * raises the end calendar's minimum to the following day, while an end pick only stores the end
 * date. Both handlers do nothing until binding is set.
 */
package com.brilario.profile.automaticshare.add.collaborators

import android.view.View
import com.brilario.profile.databinding.EditProfileBinding
import java.util.Calendar

class CalendarController {

    var binding: EditProfileBinding? = null

    val nextDayListener = NextDayDateSetAction()

    val selectedDayListener = SelectedDateSetAction()

    inner class NextDayDateSetAction: ((View, Int, Int, Int) -> Unit) {
        override fun invoke(view: View, year: Int, month: Int, dayOfMonth: Int) {
            val calendar = Calendar.getInstance()
            // The month is zero-based as CalendarView supplies it, and the time of day stays at
            // the current time, so the stored millis carry it.
            calendar.set(year, month, dayOfMonth)
            binding?.dateBinding?.startCalendar?.date = calendar.timeInMillis
            // Example: picking 31 January gives a start date of 31 January and an end minimum of 1
            // February.
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            setMinDate(calendar)
        }
    }

    inner class SelectedDateSetAction: (View, Int, Int, Int) -> Unit {
        override fun invoke(view: View, year: Int, month: Int, dayOfMonth: Int) {
            val calendar = Calendar.getInstance()
            calendar.set(year, month, dayOfMonth)
            binding?.dateBinding?.endCalendar?.date = calendar.timeInMillis
        }

    }

    fun setMinDate(calendar: Calendar) {
        val endCalendar = binding?.dateBinding?.endCalendar
        endCalendar?.minDate = 0L
        endCalendar?.minDate = calendar.timeInMillis
    }
}
