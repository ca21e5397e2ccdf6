package com.brilario.profile.automaticshare.add.collaborators

import android.view.View
import com.brilario.profile.databinding.EditProfileBinding
import java.util.Calendar

class CalendarController {

    /**
     * Null until assigned; every calendar update below is skipped while it is null.
     */
    var binding: EditProfileBinding? = null

    val nextDayListener = NextDayDateSetAction()

    val selectedDayListener = SelectedDateSetAction()

    inner class NextDayDateSetAction: ((View, Int, Int, Int) -> Unit) {
        override fun invoke(view: View, year: Int, month: Int, dayOfMonth: Int) {
            val calendar = Calendar.getInstance()
            // Only year, month and day change, so the current time of day is kept; month is
            // zero-based.
            calendar.set(year, month, dayOfMonth)
            binding?.dateBinding?.endCalendar?.date = calendar.timeInMillis
            // Example: picking 31 January gives an end date of 31 January and a start minimum of 1
            // February.
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            setMinDate(calendar)
        }
    }

    inner class SelectedDateSetAction: (View, Int, Int, Int) -> Unit {
        override fun invoke(view: View, year: Int, month: Int, dayOfMonth: Int) {
            val calendar = Calendar.getInstance()
            calendar.set(year, month, dayOfMonth)
            binding?.dateBinding?.startCalendar?.date = calendar.timeInMillis
        }

    }

    fun setMinDate(calendar: Calendar) {
        val startCalendar = binding?.dateBinding?.startCalendar
        startCalendar?.minDate = 0L
        startCalendar?.minDate = calendar.timeInMillis
    }
}
