/*
 * Builds a selection for the whole of the previous calendar year.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

// Entries dated last year.
public class LastYearRangeFactory {

    public static LinkedList<FilterItem> create() {
        Calendar cal = Calendar.getInstance();
        // Day 1 keeps the later month changes from spilling into the next month.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.YEAR, -1);
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        Date from = cal.getTime();
        // MonthRangeFactory extends December to its last second, so the range runs from the first
        // of January to the end of the 31st of December.
        cal.set(Calendar.MONTH, Calendar.DECEMBER);
        return MonthRangeFactory.between(from, cal.getTime());
    }
}
