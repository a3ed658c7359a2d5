package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

// Entries dated from the start of from's day to the last second of to's day.
public class DayRangeFactory {

    public static LinkedList<FilterItem> between(Date from, Date to) {
        Calendar last = startOfDay(to);
        // Next midnight minus one second: a to of 5 March gives 5 March 23:59:59.
        last.add(Calendar.DAY_OF_MONTH, 1);
        last.add(Calendar.SECOND, -1);
        return DateRangeFactory.create(2, startOfDay(from).getTime(), last.getTime());
    }

    /**
     * A new Calendar in the default zone for each call, so callers may change it.
     */
    static Calendar startOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
}
