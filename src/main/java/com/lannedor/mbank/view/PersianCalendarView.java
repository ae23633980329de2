/*
 * Stacks a header TextView above a platform CalendarView. setup() applies the optional date
 * bounds, shows the calendar's current date in the header, and installs a listener for the user's
 * picks. On each day picked, that listener builds a CalendarDate, writes its formatted text to the
 * header and passes it to the DateSelectionListener. setupWithSelection() runs setup() first and
 * then moves the calendar and header to a given day.
 */
package com.lannedor.mbank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.util.Calendar;

import unnamed.CalendarDate;
import unnamed.DateSelectionListener;

/**
 * The date picker of the statement range: days between a lowest and a highest date under a header
 * (the controller) that shows the chosen day in the Persian calendar; a chosen day goes to the
 * listener as a CalendarDate.
 */
public class PersianCalendarView extends LinearLayout {

    private final TextView controller;
    private final CalendarView calendarView;

    public PersianCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        controller = new TextView(context);
        calendarView = new CalendarView(context);
        addView(controller);
        addView(calendarView);
    }

    public void setup(FragmentManager fragmentManager, DateSelectionListener listener, CalendarDate minDate, CalendarDate maxDate) {
        // A null bound leaves that side of the range at the CalendarView's default.
        if (minDate != null)
            calendarView.setMinDate(minDate.getTimeInMillis());
        if (maxDate != null)
            calendarView.setMaxDate(maxDate.getTimeInMillis());
        showDate(calendarView.getDate());
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            Calendar day = Calendar.getInstance();
            // Month is zero-based, as CalendarView reports it, so picking 5 March gives month 2;
            // Calendar.set keeps the current time of day.
            day.set(year, month, dayOfMonth);
            listener.onDateSelected(showDate(day.getTimeInMillis()));
        });
    }

    public void setupWithSelection(FragmentManager fragmentManager, DateSelectionListener listener, long selected, CalendarDate minDate, CalendarDate maxDate) {
        // Runs first so that the bounds and the listener are in place before the selection is
        // applied.
        setup(fragmentManager, listener, minDate, maxDate);
        calendarView.setDate(selected, false, true);
        // Needed because setup() wrote the calendar's earlier date into the header.
        showDate(selected);
    }

    public void setControllerVisible(boolean visible) {
        controller.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Shared by setup() and the selection paths: keeps the header in step with the date and
     * returns the CalendarDate that the listener receives.
     */
    private CalendarDate showDate(long millis) {
        CalendarDate date = new CalendarDate();
        date.setTimeInMillis(millis);
        controller.setText(date.getFormattedDate());
        return date;
    }
}
