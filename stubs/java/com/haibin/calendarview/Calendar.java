// Replacement for the haibin CalendarView library's Calendar (com.haibin.calendarview.Calendar), written for this app.
package com.haibin.calendarview;

/** A day of the calendar. The month is 1-based. */
public class Calendar {

    private final int year;
    private final int month;
    private final int day;

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
