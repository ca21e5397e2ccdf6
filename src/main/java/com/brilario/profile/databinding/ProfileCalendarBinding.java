/*
 * Groups the date controls of a screen: a group, two calendar views and two text views, one of
 * which serves as the root.
 */
package com.brilario.profile.databinding;

import android.widget.CalendarView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class ProfileCalendarBinding implements ViewBinding {
    public final CalendarView endCalendar;

    public final TextView endDateText;

    public final Group dateGroup;

    public final CalendarView startCalendar;

    /**
     * The root is a TextView, not a layout, so getRoot hands back that text view.
     */
    public final TextView rootView;

    public ProfileCalendarBinding(TextView rootView, Group dateGroup, CalendarView startCalendar, TextView endDateText, CalendarView endCalendar) {
        this.rootView = rootView;
        this.dateGroup = dateGroup;
        this.startCalendar = startCalendar;
        this.endDateText = endDateText;
        this.endCalendar = endCalendar;
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }
}
