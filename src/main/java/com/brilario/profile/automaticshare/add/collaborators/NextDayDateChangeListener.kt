package com.brilario.profile.automaticshare.add.collaborators

import android.widget.CalendarView

class NextDayDateChangeListener (
    val handler: CalendarController.NextDayDateSetAction
): CalendarView.OnDateChangeListener {

    override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        // Forwards the picked date unchanged; the handler sets the start date and the end minimum.
        handler(view, year, month, dayOfMonth)
    }
}
