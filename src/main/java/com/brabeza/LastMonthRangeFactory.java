/*
 * Builds a selection covering the whole of the month before the current one.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;

// Entries dated last month.
public class LastMonthRangeFactory {

    public static LinkedList<FilterItem> create() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Day 1 is set first so that subtracting a month cannot land on a day the target month
        // lacks.
        cal.add(Calendar.MONTH, -1);
        return MonthRangeFactory.between(cal.getTime(), cal.getTime());
    }
}
