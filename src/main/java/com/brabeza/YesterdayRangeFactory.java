/*
 * Builds a selection for yesterday, from its start to its last second.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;

// Entries dated yesterday.
public class YesterdayRangeFactory {

    public static LinkedList<FilterItem> create() {
        Calendar cal = Calendar.getInstance();
        // Adding -1 day crosses month and year boundaries, so the 1st of January gives the 31st of
        // December.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return DayRangeFactory.between(cal.getTime(), cal.getTime());
    }
}
