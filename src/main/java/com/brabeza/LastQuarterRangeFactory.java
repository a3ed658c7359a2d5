/*
 * Builds a selection for the calendar quarter before the current one.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

// Entries dated last quarter.
public class LastQuarterRangeFactory {

    public static LinkedList<FilterItem> create() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, -3);
        // Rounds down to the quarter's first month. For example, May (4) minus 3 gives February
        // (1), and 1/3*3 gives January. January (0) minus 3 gives October of last year.
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) / 3 * 3);
        Date from = cal.getTime();
        // Moves to the quarter's third month, and MonthRangeFactory extends that to the month's
        // last second.
        cal.add(Calendar.MONTH, 2);
        return MonthRangeFactory.between(from, cal.getTime());
    }
}
