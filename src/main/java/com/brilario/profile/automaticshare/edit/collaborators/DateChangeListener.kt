/*
 * Adapts a plain four-argument function to CalendarView's date-change listener, passing every
 * selected day to it unchanged.
 */
package com.brilario.profile.automaticshare.edit.collaborators

import android.widget.CalendarView

class DateChangeListener(private val callback: (p0: CalendarView, p1: Int, p2: Int, p3: Int) -> Unit) : CalendarView.OnDateChangeListener {
    override fun onSelectedDayChange(
        view: CalendarView,
        year: Int,
        month: Int,
        dayOfMonth: Int) {
        callback.invoke(view, year, month, dayOfMonth)
    }
}
