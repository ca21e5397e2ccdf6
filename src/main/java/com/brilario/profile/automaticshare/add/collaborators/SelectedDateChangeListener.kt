package com.brilario.profile.automaticshare.add.collaborators

import android.widget.CalendarView

class SelectedDateChangeListener(
    val handler: CalendarController.SelectedDateSetAction
): CalendarView.OnDateChangeListener {

    override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        // Forwards the picked date unchanged; the handler moves endCalendar to it.
        handler(view, year, month, dayOfMonth)
    }
}
