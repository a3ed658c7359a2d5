package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

// Entries ending in the picked month (month as Calendar counts it, 0 = January).
public class EndingInMonthRangeFactory {

    public static LinkedList<FilterItem> create(int year, int month) {
        // Uses the month's bounds, first midnight to last second, but on the end date.
        FilterItem range = MonthRangeFactory.between(year, month).getFirst();
        return DateRangeFactory.create(3, (Date) range.getFrom(), (Date) range.getTo());
    }
}
