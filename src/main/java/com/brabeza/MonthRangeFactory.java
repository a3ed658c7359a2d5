package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

// Entries dated in whole months: from the first of from's month to the last second of to's month.
public class MonthRangeFactory {

    // month as Calendar counts it (0 = January)
    public static LinkedList<FilterItem> between(int year, int month) {
        // GregorianCalendar counts months from 0, so (year, 1) is 1 February of that year.
        Date first = new GregorianCalendar(year, month, 1).getTime();
        return between(first, first);
    }

    public static LinkedList<FilterItem> between(Date from, Date to) {
        Calendar first = DayRangeFactory.startOfDay(from);
        // Only the day is reset; startOfDay has already cleared the time.
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = DayRangeFactory.startOfDay(to);
        // Day 1 of to's month, plus a month, minus a second: the month's last second, e.g. 30
        // April 23:59:59.
        last.set(Calendar.DAY_OF_MONTH, 1);
        last.add(Calendar.MONTH, 1);
        last.add(Calendar.SECOND, -1);
        return DateRangeFactory.create(2, first.getTime(), last.getTime());
    }
}
